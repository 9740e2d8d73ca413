/*
 * Holds every server address and REST endpoint string the app uses, plus a few app-wide settings.
 * All endpoint constants are built by concatenating HOST_GENERAL with a service path. Because each
 * is a compile-time constant, the compiler inlines its value into the classes that read it, so
 * changing a host means recompiling those classes too. Paths ending in a slash are only a prefix:
 * whatever a caller appends becomes the final path segment.
 */
package com.jallatec.cloudnetvehicle.common;

/**
 * Fields declared in an interface are implicitly public, static and final, so any class can read
 * these values without implementing the interface.
 */
public interface Urls {
	
	// 地址总控
	String HOST_GENERAL = "https://api.vehicle.example:9455/api/";
	/**
	 * Host and port only, with no scheme or path, unlike HOST_GENERAL. Moving the API server means
	 * editing both this value and HOST_GENERAL.
	 */
	String BASE_GENERAL = "api.vehicle.example:9455";
	/**
	 * Host and port only, with no scheme. It uses the same host as the API but a different port.
	 */
	String CONTRACT = "api.vehicle.example:8550";
	/**
	 * This one uses plain http and a numeric host, unlike the https API constants above it.
	 */
	String VERSION = "http://203.0.113.27:9090";
	/**
	 * VIDEO and the line below hold identical values, so changing one does not change the other.
	 */
	String VIDEO = "https://video.vehicle.example:59090/hdhnt";
	/**
	 * This is a separate copy of VIDEO rather than a reference to it. Both must be edited to keep
	 * them equal.
	 */
	String VIDEO1 = "https://video.vehicle.example:59090/hdhnt";

	// 消息队列服务地址
	String HOST_SERVICE = "tcp://203.0.113.29:18843";

	// log日志开关
	boolean LOG_ENABLE = false;

	/**
	 * A fixed short tag string shared by anything that references it.
	 */
	String TAG = "lyt";

	/**
	 * MQ_PASS_WORD and MQ_USER_NAME form one credential pair. Change them together. They are only
	 * the defaults: MqttMessageService takes the settings mqtt.password and mqtt.user first.
	 */
	String MQ_PASS_WORD = "MQ_PASSWORD_PLACEHOLDER";
	/**
	 * Goes together with MQ_PASS_WORD above. It is also a compile-time constant, so it is inlined
	 * wherever it is read.
	 */
	String MQ_USER_NAME = "root";

	// 分页 每页数据个数
    int PAGE_SIZE = 30;
    /*APP版本更新*/
    String VERSION_APP = HOST_GENERAL + "gps-service/app/version/android";
    /*登录*/
    String LOGIN = HOST_GENERAL + "base-service/app/operator/appLogin";
    /*退出登录*/
    String LOGIN_OUT = HOST_GENERAL + "base-service/app/operator/appLoginOut";
    /*获取验证码*/
    String GET_CODE = HOST_GENERAL + "base-service/app/operator/updatePasswdSendVerify/";
    /*修改密码*/
    String CHANGE_MOBILE_PASS_WORD = HOST_GENERAL + "base-service/app/operator/updatePassWordByMobile";
    /*获取登录验证码*/
    String GET_LOGIN_CODE = HOST_GENERAL + "base-service/app/operator/loginSendVerify/";
    /*获取地图解析URL*/
    String MAP_PARSING = HOST_GENERAL + "base-service/map/parsing/";
    /*登录日志*/
    String LOGIN_LOG = HOST_GENERAL + "base-service/loginLog/save";
    /*获取调度/生产/质检部门用户树*/
    String GET_USER_GROUP_LIST = HOST_GENERAL + "base-service/groupinfo/loadAllChildGroupTree";
    /*获取用户信息*/
    String USER_INFO = HOST_GENERAL + "base-service/app/operator/appLoginUserInfo";
    /*获取配料站区域列表*/
    String STATION_AREA_ = HOST_GENERAL + "monitoring-service/app/monitoring/getBuildingListByGroupId/";
    /*获取配料站区域列表*/
    String STATION_AREA = HOST_GENERAL + "monitoring-service/app/monitoring/getBuildingListOfGroupIdChild/";

    /*车辆监控  ************************开始********************************/
    /*获取车辆列表*/
    String CAR_LIST = HOST_GENERAL + "monitoring-service/app/monitoring/home/car/list";
    /*获取车辆详情*/
    String CAR_DETAILS = HOST_GENERAL + "monitoring-service/app/monitoring/car/info/";
    /*车辆监控  ************************结束********************************/
    /*调度计划*/
    /*获取调度计划列表*/
    String SCHEDULE_LIST = HOST_GENERAL + "schedule-service/app/schedule/building/detail/list";
    /*获取调度计划车辆列表*/
    String DISPATCH_CAR_LIST = HOST_GENERAL + "schedule-service/app/schedule/car/list";
    /*获取调度计划车辆详情*/
    String SCHEDULE_DETAILS = HOST_GENERAL + "schedule-service/app/schedule/car/info/";
	/*获取入场 出肠 历史数据*/
	String IN_OUT_STATION_LIST = HOST_GENERAL + "schedule-service/app/schedule/getCarInOutStationList";
	/*录像功能*/
	/*获取录像索引消息*/
    String SEND_VIDEO_SEARCH = HOST_GENERAL + "gpsp-service/sendVideo/sendVideoFindMessage";
	/*录像回放视频播放消息*/
    String HISTORICAL_VIDEO_PLAY = HOST_GENERAL + "gpsp-service/sendVideo/remoteVideoPlayback";
	/*录像回放视频播放控制消息*/
    String HISTORICAL_VIDEO_CONTROL = HOST_GENERAL + "gpsp-service/sendVideo/remoteVideoPlaybackControl";
	/*重连音视频传输链路消息*/
    String VIDEO_RESTART = HOST_GENERAL + "gpsp-service/sendVideo/sendRealAudioKeepMessage";
	/*设置音视频传输消息*/
    String VIDEO_PLAY = HOST_GENERAL + "gpsp-service/sendVideo/sendRealAudioTransmissionMessage";
	/*视频控制消息 / 实时视频停止 --- 结束*/
    String VIDEO_STOP = HOST_GENERAL + "gpsp-service/sendVideo/sendRealAudioControlMessage";
    /*向车机发送消息*/
    String MESSAGE_DISTRIBUTION_COMMON_WORDS = HOST_GENERAL + "gpsp-service/sendCar/sendCarMessage";
	/*配料站获取生产列表*/
	String PRODUCTION_LIST = HOST_GENERAL + "schedule-service/app/schedule/producesList";
	/*获取消息通知列表*/
    String GET_MESSAGE_NOTICE = HOST_GENERAL + "base-service/notice/info/";
	/*获取消息通知列表*/
    String GET_MY_MESSAGE_NOTICE = HOST_GENERAL + "base-service/notice/new/message";
	/*消息通知阅读*/
    String READ_MESSAGE = HOST_GENERAL + "base-service/notice/reading/";
	/*获取常用语*/
    String COMMON_WORDS_INFO = HOST_GENERAL + "base-service/phrase/info";
	/*获取常用语删除*/
    String COMMON_WORDS_DELETE = HOST_GENERAL + "base-service/phrase/delete";
	/*获取常用语添加*/
    String COMMON_WORDS_SAVE = HOST_GENERAL + "base-service/phrase/save";
	/*获取设置 设置生产*/
	String GET_SETTING_PRODUCTION = HOST_GENERAL + "base-service/app/operator/getUserParameterSettings";
	/*保存设置 设置生产*/
	String SET_SETTING_PRODUCTION = HOST_GENERAL + "base-service/app/operator/addUserParameterSettings";
	/*车辆定位*/
	String CAR_POSITION = HOST_GENERAL + "gpsp-service/sendCar/sendCallCarMessage";
	/*获取录像关联上传视频*/
	String SEARCH_UPLOAD_VIDEO = HOST_GENERAL + "monitoring-service/videoIndex/queryStatusByVideoIds";
	/*
	* 报警管理
	* */
	/*获取报警列表tabs*/
	String ALARM_TYPE_LIST = HOST_GENERAL + "alarm-service/app/alarm/source/list";
	/*获取报警列表*/
	String ALARM_LIST = HOST_GENERAL + "alarm-service/app/alarm/list";
	/*报警不再提醒*/
	String ALARM_TYPE_NO_TIPS = HOST_GENERAL + "alarm-service/app/alarm/notRemind/";
	/*报警详情*/
	String ALARM_DETAILS = HOST_GENERAL + "alarm-service/app/alarm/info";
	/*报警详情轨迹*/
	String ALARM_TRACK_LIST = HOST_GENERAL + "monitoring-service/app/posTrack/alarm/frontback";
	/*报警处理*/
	String HANDLE_ALARM = HOST_GENERAL + "alarm-service/app/alarm/deal";
	/*报警个数*/
	String ALARM_COUNT = HOST_GENERAL + "alarm-service/app/alarm/count/";
	/*轨迹回放*/
	/*车辆轨迹*/
    String TRACK_PLAY = HOST_GENERAL + "monitoring-service/app/posTrack/list";
	/*
	* 设置
	* */
	String SETTING_LIST = HOST_GENERAL + "alarm-service/app/alarm/param/list/";
	/*设置报警参数*/
	String SETTING_ALARM = HOST_GENERAL + "alarm-service/app/alarm/param/switch";
	/*统计
	*  */
	/*站点筛选*/
	String STATION_LIST = HOST_GENERAL + "monitoring-service/app/monitoring/groupInfo/list";
    /*站点车辆管理*/
    String STATION_CAR_LIST = HOST_GENERAL + "monitoring-service/app/monitoring/car/page";
	/*发车统计*/
	String TRANSPORT_LIST = HOST_GENERAL + "monitoring-service/app/monitoring/getCarCountSummary/list";
	/**
	 * Shares TRANSPORT_LIST's path and differs only in the last segment, detail instead of list.
	 * The other statistics pairs below follow the same pattern.
	 */
	String TRANSPORT_DETAILS = HOST_GENERAL + "monitoring-service/app/monitoring/getCarCountSummary/detail";
	/*车辆总里程统计*/
	String MILEAGE_LIST = HOST_GENERAL + "monitoring-service/app/monitoring/getCarTotalMileSummary/list";
	/**
	 * Detail counterpart of MILEAGE_LIST above. Only the final path segment differs.
	 */
	String MILEAGE_DETAILS = HOST_GENERAL + "monitoring-service/app/monitoring/getCarTotalMileSummary/detail";
	/*已卸超时次数*/
	String DISCHARGE_LIST = HOST_GENERAL + "monitoring-service/app/monitoring/getCarUnloadSummary/list";
	/**
	 * Detail counterpart of DISCHARGE_LIST. Both sit under the same getCarUnloadSummary path.
	 */
	String DISCHARGE_DETAILS = HOST_GENERAL + "monitoring-service/app/monitoring/getCarUnloadSummary/detail";
	/*未卸超时次数*/
	String NOT_DISCHARGE_LIST = HOST_GENERAL + "monitoring-service/app/monitoring/getCarUnloadTimeout/detail";
	/*车辆取油点详情*/
    String OIL_MONITOR_INFO = HOST_GENERAL + "monitoring-service/app/monitoring/findResistanceOliList";
	/*车辆运送混凝土温度详情*/
    String TEMP_MONITOR_INFO = HOST_GENERAL + "monitoring-service/app/monitoring/findTempByPostrack";
    /*排队看板*/
    String QUEUE_UP_LIST = HOST_GENERAL + "schedule-service/app/schedule/getWaitLineList";
}
