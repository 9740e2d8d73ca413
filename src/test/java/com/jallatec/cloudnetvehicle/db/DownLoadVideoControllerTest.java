/*
 * Robolectric tests for the static queries of DownLoadVideoController over downloaded-video rows.
 * setUp stores five rows, four for account a and one for account b, through both the single and
 * the list form of addOrUpdate. The tests then check filters, grouping, per-account lookups,
 * replacement by id, and deletion. Times are stored as milliseconds via DateUtils.changeDates.
 */
package com.jallatec.cloudnetvehicle.db;

import static com.jallatec.cloudnetvehicle.db.controller.DownLoadVideoController.*;
import static org.junit.Assert.*;

import com.jallatec.cloudnetvehicle.entity.DownLoadVideoInfo;
import com.jallatec.cloudnetvehicle.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DownLoadVideoControllerTest {

    /**
     * videoId and fileUrl are derived from the id, so the lookups by video id and by url have
     * predictable keys.
     */
    private static DownLoadVideoInfo video(String id, String account, String certId, int camera, String start, String end) {
        DownLoadVideoInfo v = new DownLoadVideoInfo();
        v.setId(id);
        v.setAccount(account);
        v.setVideoId("vid-" + id);
        v.setFileUrl("/sd/" + id + ".mp4");
        v.setCertid(certId);
        v.setCameraids(camera);
        v.setStartTimeL(DateUtils.changeDates(start));
        v.setEndTimeL(DateUtils.changeDates(end));
        return v;
    }

    @Before
    public void setUp() {
        // v1 and v2 share car and account but differ in camera. w1 copies v1's times under another
        // account, so account filtering can be told apart from time filtering.
        addOrUpdate(video("v1", "a", "皖A1", 1, "2024-05-01 08:00:00", "2024-05-01 08:30:00"));
        addOrUpdate(Arrays.asList(
                video("v3", "a", "皖A2", 1, "2024-05-02 10:00:00", "2024-05-02 10:30:00"),
                video("v2", "a", "皖A1", 2, "2024-05-01 09:00:00", "2024-05-01 09:30:00"),
                video("v4", "a", "皖A1", 1, "2024-05-03 08:00:00", "2024-05-03 08:30:00"),
                video("w1", "b", "皖A1", 3, "2024-05-01 08:00:00", "2024-05-01 08:30:00")));
    }

    private static String ids(List<DownLoadVideoInfo> rows) {  // in query order
        return rows.stream().map(DownLoadVideoInfo::getId).collect(Collectors.joining(","));
    }

    /** the rows' values, sorted, duplicates kept */
    private static String sorted(List<DownLoadVideoInfo> rows, Function<DownLoadVideoInfo, Object> value) {
        // Sorting discards the query's own order, so these checks test membership only.
        return rows.stream().map(r -> String.valueOf(value.apply(r))).sorted().collect(Collectors.joining(","));
    }

    private static String videoList(String account, String start, String end, String certId, int camera) {
        return sorted(queryByVideoList(account, start, end, certId, camera), DownLoadVideoInfo::getId);
    }

    @Test
    public void videoListFiltersNarrowByAccountTimeCarAndCamera() {
        // Null and empty text filters, and camera 0, all mean no filter; account b returns only
        // w1.
        assertEquals("v1,v2,v3,v4", videoList("a", null, null, null, 0));
        assertEquals("w1", videoList("b", "", "", "", 0));
        // bounds are inclusive: startTimeL >= start, endTimeL <= end
        assertEquals("v2,v3,v4", videoList("a", "2024-05-01 09:00:00", null, null, 0));
        assertEquals("v1,v2", videoList("a", null, "2024-05-01 09:30:00", null, 0));
        // With both bounds set, v2 and v3 remain; v4 ends after the upper bound.
        assertEquals("v2,v3", videoList("a", "2024-05-01 09:00:00", "2024-05-02 10:30:00", null, 0));
        assertEquals("v1,v2,v4", videoList("a", null, null, "皖A1", 0));
        // Camera 1 on that car leaves v1 and v4, because v2 uses camera 2.
        assertEquals("v1,v4", videoList("a", null, null, "皖A1", 1));
    }

    @Test
    public void accountQueriesOrderGroupAndFind() {
        // Account a comes back as v4,v3,v2,v1, the reverse order of their start times.
        assertEquals("v4,v3,v2,v1", ids(queryAllBy("a")));
        assertEquals("w1", ids(queryAllBy("b")));

        // queryByCar gives one row per plate: v1, v2 and v4 share a plate, yet it appears once.
        assertEquals("皖A1,皖A2", sorted(queryByCar("a"), DownLoadVideoInfo::getCertid));
        assertEquals("皖A1", sorted(queryByCar("b"), DownLoadVideoInfo::getCertid));
        // queryByCarCam gives one row per camera for a car: cameras 1, 2 and 1 collapse to 1,2.
        assertEquals("1,2", sorted(queryByCarCam("皖A1", "a"), DownLoadVideoInfo::getCameraids));
        assertEquals("1", sorted(queryByCarCam("皖A2", "a"), DownLoadVideoInfo::getCameraids));

        // Lookups by video id and by file url are scoped to the account, so the other account gets
        // null.
        assertEquals("v2", queryByVideoid("vid-v2", "a").getId());
        assertNull(queryByVideoid("vid-v2", "b"));
        assertEquals("v3", queryByurl("/sd/v3.mp4", "a").getId());
        assertNull(queryByurl("/sd/v3.mp4", "b"));
    }

    @Test
    public void addOrUpdateReplacesAndDeleteAndClearRemove() {
        // Re-adding id v2 with camera 5 replaces the row: the total stays at 5 rows and the camera
        // now reads 5.
        addOrUpdate(video("v2", "a", "皖A1", 5, "2024-05-01 09:00:00", "2024-05-01 09:30:00"));
        assertEquals(5, queryAll().size());
        assertEquals(5, queryById("v2").getCameraids());

        // delete is given the row exactly as queryById returned it.
        delete(queryById("v1"));
        assertNull(queryById("v1"));
        assertEquals("v4,v3,v2", ids(queryAllBy("a")));

        // clearTable removes the rows of every account.
        clearTable();
        assertTrue(queryAll().isEmpty());
    }
}
