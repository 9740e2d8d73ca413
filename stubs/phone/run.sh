#!/usr/bin/env bash
# Stands in for the phone's screen and touch: starts an MQTT broker (mosquitto) and the platform
# server stand-in (stubs/server/server.py) on free local ports, then runs the Robolectric-run
# phone driver (stubs/phone/java/phone/Phone.java, a driver, not a test) on a steps file.
#
# Usage: bash stubs/phone/run.sh STEPS_FILE [OUT_DIR]    (OUT_DIR: where `shot` files go, default .)
set -euo pipefail
[ $# -ge 1 ] || { echo "usage: $0 STEPS_FILE [OUT_DIR]" >&2; exit 2; }
steps=$(realpath "$1")
mkdir -p "${2:-.}"
out=$(realpath "${2:-.}")
cd "$(dirname "$0")/../.."

need=""
command -v aapt >/dev/null || need="$need aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || need="$need android-framework-res"
command -v unzip >/dev/null || need="$need unzip"
command -v mosquitto >/dev/null || need="$need mosquitto"
if [ -n "$need" ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q $need
fi

free_port() {
  python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])'
}
listening() {
  (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null
}

mqtt_port=$(free_port)
http_port=$(free_port)
tmp=$(mktemp -d)
broker="" server=""
cleanup() {
  [ -z "$server" ] || kill "$server" 2>/dev/null || true
  [ -z "$broker" ] || kill "$broker" 2>/dev/null || true
  wait 2>/dev/null || true
  rm -rf "$tmp"
}
trap cleanup EXIT

printf 'listener %s 127.0.0.1\nallow_anonymous true\n' "$mqtt_port" > "$tmp/mosquitto.conf"
mosquitto -c "$tmp/mosquitto.conf" > "$tmp/mosquitto.log" 2>&1 &
broker=$!
python3 stubs/server/server.py --port "$http_port" > "$tmp/server.log" 2> "$tmp/server-requests.log" &
server=$!

for _ in $(seq 100); do
  listening "$mqtt_port" && grep -q "listening on" "$tmp/server.log" && listening "$http_port" && break
  sleep 0.1
done
listening "$mqtt_port" || { echo "mosquitto did not start:" >&2; cat "$tmp/mosquitto.log" >&2; exit 1; }
listening "$http_port" || { echo "the server stand-in did not start:" >&2; cat "$tmp/server-requests.log" >&2; exit 1; }

echo "server: http://127.0.0.1:$http_port"
echo "MQTT: 127.0.0.1:$mqtt_port, topic cloudnetvehicle/car/position, e.g. during a wait:"
echo "  mosquitto_pub -p $mqtt_port -t cloudnetvehicle/car/position -m '{\"carId\":\"10001\",\"certId\":\"皖A12345\",\"positionResult\":\"0\",\"lat\":31.83,\"lon\":117.24,\"marsLat\":31.83,\"marsLon\":117.24,\"speed\":\"50\",\"recorderSpeed\":\"50\",\"direction\":\"90\",\"oil\":\"60.5\",\"tempView\":\"25.3°C\",\"temp\":\"25.3\",\"middleDoor\":\"关\",\"backDoor\":\"关\",\"doorView\":\"中门关 后门关\",\"durationStoppingTime\":\"0小时0分\",\"midDoorFlag\":true,\"backDoorFlag\":true,\"oilFlag\":true,\"loadFlag\":true,\"temperatureFlag\":false}'"

LC_ALL=C.UTF-8 mvn -q -B -Pphone test -Dsteps="$steps" -Dphone.out="$out" \
  -Dokgo.server="http://127.0.0.1:$http_port" -Dmqtt.server="tcp://127.0.0.1:$mqtt_port"
