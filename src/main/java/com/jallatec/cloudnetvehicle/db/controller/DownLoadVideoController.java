/*
 * Static data-access helpers for DownLoadVideoInfo rows. Every call fetches the ORMLite Dao from
 * the DBController singleton, then inserts, deletes or queries by id, account, video, URL, car,
 * camera or time window. Each SQLException is caught and printed, so failures never reach the
 * caller. Most queries return null on error, but queryAll and queryAllBy return an empty list
 * instead, so callers must handle both.
 */
package com.jallatec.cloudnetvehicle.db.controller;

import android.text.TextUtils;

import com.jallatec.cloudnetvehicle.db.DBController;
import com.jallatec.cloudnetvehicle.entity.DownLoadVideoInfo;
import com.jallatec.cloudnetvehicle.utils.DateUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 录像下载数据库操控类
 */
public class DownLoadVideoController {

	/**
	 * The Dao's key type is String, so the id lookups below pass the String id.
	 */
	public static Dao<DownLoadVideoInfo, String> getDao() throws SQLException {
		return DBController.getInstance().getDB()
				.getDao(DownLoadVideoInfo.class);
	}

	public static void addOrUpdate(DownLoadVideoInfo downLoadVideoInfo) {
		try {
			// Inserts the row when its id is not stored yet, and otherwise overwrites the existing
			// row that has that id.
			getDao().createOrUpdate(downLoadVideoInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null or empty list does nothing. There is no transaction, so an exception midway stops the
	 * loop while rows already written stay saved.
	 */
	public static void addOrUpdate(List<DownLoadVideoInfo> downLoadVideoInfo) {
		try {
			if (downLoadVideoInfo != null && downLoadVideoInfo.size() > 0) {
				for (DownLoadVideoInfo info : downLoadVideoInfo) {
					getDao().createOrUpdate(info);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public static void delete(DownLoadVideoInfo downLoadVideoInfo) {
		try {
			// Removes the row that matches this object's id. Other fields are not compared.
			getDao().delete(downLoadVideoInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除所有数据
	 */
	public static void clearTable() {
		try {
			// Empties the table for every account while keeping the table itself.
			TableUtils.clearTable(DBController.getInstance().getDB()
					.getConnectionSource(), DownLoadVideoInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过id查询这条录像数据
	 * 
	 * @param id
	 * @return
	 */
	public static DownLoadVideoInfo queryById(String id) {
		try {
			return getDao().queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<DownLoadVideoInfo> queryAll() {
		// This empty list is what the caller receives if the query throws.
		List<DownLoadVideoInfo> loadVideoList = new ArrayList<DownLoadVideoInfo>();
		try {
			loadVideoList = getDao().queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return loadVideoList;
	}

	/**
	 * 通过账户查询当前账户所有的录像信息
	 * 
	 * @param account
	 * @return
	 */
	public static List<DownLoadVideoInfo> queryAllBy(String account) {
		List<DownLoadVideoInfo> loadVideoList = new ArrayList<DownLoadVideoInfo>();
		try {
			// Rows come back in descending _id order, highest first. Only this account's rows are
			// returned.
			Where<DownLoadVideoInfo, String> where = getDao().queryBuilder()
					.orderBy("_id", false).where();
			where.eq("account", account);
			loadVideoList = where.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return loadVideoList;
	}

	/**
	 * 通过录像id查询当前账户的录像信息
	 * 
	 * @param videoId
	 * @param account
	 * @return
	 */
	public static DownLoadVideoInfo queryByVideoid(String videoId,
			String account) {
		try {
			QueryBuilder<DownLoadVideoInfo, String> builder = getDao()
					.queryBuilder();
			Where<DownLoadVideoInfo, String> where = builder.where();
			where.eq("account", account);
			where.and().in("videoId", videoId);
			// Returns the first matching row, or null when no row matches.
			return builder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 通过文件地址查询当前账户的录像信息
	 * 
	 * @param fileUrl
	 * @param account
	 * @return
	 */
	public static DownLoadVideoInfo queryByurl(String fileUrl, String account) {
		try {
			QueryBuilder<DownLoadVideoInfo, String> builder = getDao()
					.queryBuilder();
			Where<DownLoadVideoInfo, String> where = builder.where();
			where.eq("account", account);
			where.and().in("fileUrl", fileUrl);
			return builder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 通过账户查询存在录像车辆
	 * 
	 * @param account
	 * @return
	 */
	public static List<DownLoadVideoInfo> queryByCar(String account) {
		try {
			// Grouping on certid gives one row per car for this account. In SQLite, that row's
			// other columns come from an arbitrary row of the group.
			return getDao().queryBuilder().groupBy("certid").distinct().where()
					.eq("account", account).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 通过账户查询正存在录像摄像头
	 * 
	 * @param certId
	 * @param account
	 * @return
	 */
	public static List<DownLoadVideoInfo> queryByCarCam(String certId,
			String account) {

		try {
			// Gives one row per camera for the given car and account, so each camera id appears
			// once.
			return getDao().queryBuilder().groupBy("cameraids").where()
					.eq("certid", certId)
					.and().eq("account", account).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * 查询录像列表
	 * 
	 * @return
	 */
	public static List<DownLoadVideoInfo> queryByVideoList(String account,String startTime,
																												 String endTime ,
																												 String certId, int cameraId) {

		try {

			// Always filters by account. The optional filters below are each appended with and(),
			// only when they are set.
			Where<DownLoadVideoInfo, String> where = getDao().queryBuilder()
					.where();
			  where.eq("account", account);

			// TextUtils.isEmpty is true for both null and an empty string, so either value skips
			// the filter.
			if (!TextUtils.isEmpty(startTime))
				where.and().ge("startTimeL",
						DateUtils.changeDates(startTime));
			// Together with the start filter, this keeps only recordings that lie wholly inside
			// the window. Both bounds are inclusive.
			if (!TextUtils.isEmpty(endTime))
				where.and().le("endTimeL", DateUtils.changeDates(endTime));
			if (!TextUtils.isEmpty(certId))
				where.and().eq("certid", certId);
			// A cameraId of 0 or less means all cameras. For example, a call with only an account
			// and cameraId 0 returns every row for that account.
			if (cameraId > 0)
				where.and().eq("cameraids", cameraId);

			return where.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return null;

	}
}
