# Stand-in for the vehicle-monitoring platform's REST server (the real one is not available).
# It serves the endpoints the app calls, on one local port, computing each reply from the
# request and the data file next to this script. Sign-in is not rebuilt: tokens are not checked.
#
# Usage: python3 stubs/server/server.py [--port N] [--data FILE]   (default 127.0.0.1:9455)
import argparse
import json
import math
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HOST = "127.0.0.1"
DATA = {}


def ok(data):
    return 200, {"success": True, "data": data, "errMessage": ""}


def fail(msg, status=200):
    return status, {"success": False, "data": None, "errMessage": msg}


def to_int(value, default=0):
    try:
        return int(str(value).strip())
    except (TypeError, ValueError):
        return default


def haversine(lat1, lon1, lat2, lon2):
    r = 6371000.0
    p1, p2 = math.radians(lat1), math.radians(lat2)
    dp, dl = p2 - p1, math.radians(lon2 - lon1)
    a = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 2 * r * math.asin(math.sqrt(min(1.0, a)))


# ---- handlers: each takes (body, query, rest-of-path) and returns (status, reply) ----

def car_list(body, query, rest):
    group = str(body.get("groupId", ""))
    cars = [c for c in DATA.get("cars", []) if str(c.get("groupId")) == group]
    online = [c for c in cars if str(c.get("gprsStatus")) == "1"]
    offline = [c for c in cars if str(c.get("gprsStatus")) != "1"]
    return ok({"allCar": cars, "onLineCar": online, "offLineCar": offline})


def car_info(body, query, rest):
    for c in DATA.get("cars", []):
        if str(c.get("carId")) == rest:
            return ok(c)
    return fail("车辆不存在")


def alarm_sources(body, query, rest):
    return ok(DATA.get("alarmSources", []))


def alarm_list(body, query, rest):
    group = str(body.get("groupId", ""))
    codes = {s.strip() for s in str(body.get("alarmSource") or "").split(",") if s.strip()}
    alarms = [a for a in DATA.get("alarms", [])
              if str(a.get("groupId")) == group and str(a.get("alarmSource")) in codes]
    # "yyyy-MM-dd HH:mm:ss" sorts correctly as text
    alarms.sort(key=lambda a: str(a.get("alarmTime", "")), reverse=True)
    page_num = max(to_int(body.get("pageNum"), 1), 1)
    page_size = to_int(body.get("pageSize"), 0)
    if page_size > 0:
        start = (page_num - 1) * page_size
        alarms = alarms[start:start + page_size]
    return ok({"alarmList": alarms})


def user_info(body, query, rest):
    u = DATA.get("user", {})
    return ok({k: u.get(k) for k in ("userName", "account", "groupId", "groupName")})


def logout(body, query, rest):
    return ok("退出成功")


def map_parsing(body, query, rest):
    try:
        lat = float(query["marsLat"][0])
        lon = float(query["marsLon"][0])
        if not (math.isfinite(lat) and math.isfinite(lon)):
            raise ValueError
    except (KeyError, IndexError, ValueError):
        return fail("坐标错误")
    places = DATA.get("places", [])
    if not places:
        return ok("")
    dist, name = min((haversine(lat, lon, p["lat"], p["lon"]), p["name"]) for p in places)
    metres = int(round(dist))
    return ok(name if dist < 10 else "%s附近%d米" % (name, metres))


def buildings(body, query, rest):
    return ok([{"buildingName": s.get("buildingName"), "points": s.get("points", [])}
               for s in DATA.get("stations", []) if str(s.get("groupId")) == rest])


# exact routes: (method, path) -> handler; prefix routes take the remainder of the path
EXACT = {
    ("POST", "monitoring-service/app/monitoring/home/car/list"): car_list,
    ("POST", "alarm-service/app/alarm/source/list"): alarm_sources,
    ("POST", "alarm-service/app/alarm/list"): alarm_list,
    ("POST", "base-service/app/operator/appLoginUserInfo"): user_info,
    ("POST", "base-service/app/operator/appLoginOut"): logout,
    ("GET", "base-service/map/parsing/"): map_parsing,
    ("GET", "base-service/map/parsing"): map_parsing,
}
PREFIX = [
    ("GET", "monitoring-service/app/monitoring/car/info/", car_info),
    ("GET", "monitoring-service/app/monitoring/getBuildingListOfGroupIdChild/", buildings),
]


def route(method, path):
    handler = EXACT.get((method, path))
    if handler:
        return handler, ""
    for m, prefix, h in PREFIX:
        if m == method and path.startswith(prefix):
            rest = path[len(prefix):]
            if rest and "/" not in rest:
                return h, rest
    return None, ""


class Handler(BaseHTTPRequestHandler):
    server_version = "StubServer/1.0"

    def handle_any(self, method):
        parts = urlsplit(self.path)
        path = unquote(parts.path)
        handler, rest = (None, "")
        if path.startswith("/api/"):
            handler, rest = route(method, path[len("/api/"):])
        body = {}
        length = to_int(self.headers.get("Content-Length"), 0)
        raw = self.rfile.read(length) if length > 0 else b""
        if raw:
            try:
                parsed = json.loads(raw.decode("utf-8"))
                if isinstance(parsed, dict):
                    body = parsed
            except (ValueError, UnicodeDecodeError):
                pass
        if handler is None:
            status, reply = fail("not found", 404)
        else:
            status, reply = handler(body, parse_qs(parts.query), rest)
        payload = json.dumps(reply, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def do_GET(self):
        self.handle_any("GET")

    def do_POST(self):
        self.handle_any("POST")

    def do_PUT(self):
        self.handle_any("PUT")

    def do_DELETE(self):
        self.handle_any("DELETE")

    def log_request(self, code="-", size="-"):
        sys.stderr.write("%s %s %s\n" % (self.command, urlsplit(self.path).path, code))

    def log_message(self, fmt, *args):
        pass


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    ap = argparse.ArgumentParser(description="Stand-in REST server for the monitoring app")
    ap.add_argument("--port", type=int, default=9455)
    ap.add_argument("--data", default=os.path.join(here, "data.json"))
    args = ap.parse_args()
    with open(args.data, encoding="utf-8") as f:
        DATA.update(json.load(f))
    httpd = ThreadingHTTPServer((HOST, args.port), Handler)
    print("listening on %s:%d" % (HOST, httpd.server_address[1]), flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        httpd.server_close()


if __name__ == "__main__":
    main()
