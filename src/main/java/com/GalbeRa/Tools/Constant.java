/*
 * Holds the app's fixed network settings, its int message codes and the mutable state that other
 * classes, DataUtil among them, read and write directly. Host and URL values come from JVM system
 * properties read once when the class loads, with the built-in text used when a property is unset,
 * so a property must be set before the class is first touched to have any effect. The int codes
 * are declared in groups beside a Handler field, and different groups reuse the same numbers. The
 * mutable fields are plain static slots with no locking around them.
 */
package com.GalbeRa.Tools;

import android.os.Handler;

import java.text.DecimalFormat;

/**
 * All fields are static. The non-final ones are process-wide state shared by every screen: they
 * hold Java defaults (0, false, null) until set and are lost when the process ends. DataUtil
 * copies DEVICE_MAC, PHONE_MAC and SEND_ONLINE into each packet it builds, so set these before
 * building. The fields that the UDP threads loop on are volatile, so each thread sees another's
 * change and ends when told.
 */
public class Constant {
	/**广域网连接服务器地址**/
	public static final String WIDE_HOST = System.getProperty("galbera.wide.host", "203.0.113.10");
	/**广域网连接服务器端口**/
	public static final int WIDE_PORT = 21984;
	/**设备广域网接收端口**/
	public static final int LOCATION_PORT = 32587;
	/**局域网设备广播端口**/
	public static final int LAN_PORT = 42587;
	/**局域网广播地址**/
	public static final String LAN_BROADCAST = System.getProperty("galbera.lan.broadcast", "255.255.255.255");
	/**局域网设备地址**/
	public static String LAN_HOST;
	/**是否连接WiFi**/
	public static boolean WIFI_CONNECT;
	/**表示当前选中设备名称**/
	public static String DEVICE_NAME;
	/**单开线程通信标识，判断其他页面是否关闭**/
	public static volatile boolean THREAD_FLAG;
	/**存储选中设备Mac地址**/
	public static volatile long DEVICE_MAC = 0;
	/**存储手机Mac地址**/
	public static long PHONE_MAC = 0;
	/**添加设备发送指令**/
	public static long LAST_DEVICE_MAC = 0;
	/**添加设备ip地址**/
	public static String LAST_LAN_HOST;
	/**发送数据类型标识，决定取出哪个数据包**/
	public static int SEND_KINDS = 0;
	/**当前发送数据包的长度标识**/
	public static int SEND_NUMBER = 0;
	/**写入数据包的在线标识**/
	public static volatile int SEND_ONLINE = 0;
	/**发送成功、接收成功命令标识**/
	public static int SEND_CHECK;
	/**
	 * Volatile, unlike SEND_CHECK above, so a write from one thread is visible to any other thread
	 * that reads it next.
	 */
	public static volatile int RECIVE_CHECK;
	/**EasyLink是否启动**/
	public static boolean EASYLINK_ISALIVE = false;
	/**EasyLink是否搜索到未命名设备标识**/
	public static boolean EASYLINK_KINDS_SEACH = false;
	/**EasyLink是否发送**/
	public static volatile boolean EASYLINK_SEND;
	/**
	 * A static final int with a literal value is a compile-time constant that the compiler copies
	 * into each class using it, so changing it means rebuilding those classes too.
	 */
	public static final int EASYLINK_NUMBER = 30;
	/**休眠灯语句发送**/
	public static boolean SLEEP_SET_ISALIVE = false;
	/**是否是横屏 **/
	public static boolean OPERATOR_KINDS_FLAG = false;
	/**系统设置线程是否启动**/
	public static boolean DEVICE_SYSTEM_ISALIVE = false;
	/**广域网判断不在线次数**/
	public static volatile int ONLINE_JUDGE_NUMBER = 0; 
	/**设备列表类型**/
	public static int DEVICE_KINDS; 
	/**请求连接设备**/
	public static final int OPERATOR_DEVICE_ONLINE = 10;
	public static final int ONLINE_JUDGE_MAX = 5;
	public static final int ONLINE_BRODCAST = 3;
	/**发现设备时，判断设备是否在线次数**/
	public static final int RESEND_NUMBER = 1; 
	/**正在加载以广播形式寻找同一网络下的设备**/
	public static final int SCAN_LAN_NUMBER = 4; 
	/**以广播形式寻找不同网络之间的设备**/
	public static final int SCAN_WIDE_NUMBER = 8; 
	/**一键配接发送成功**/
	public static final int EASY_ADD_DEVICE = 1;
	/**
	 * Codes only need to be distinct inside their own group: 1 is EASY_ADD_DEVICE,
	 * AIR_STEWARD_ADD_DEVICE, OPERATOR_REFRESH and more. A code therefore means something only
	 * together with the Handler it is sent to.
	 */
	public static final int EASY_ADD_FAIL = 2; 
	/**配置接口**/
	public static Handler EASY_HANDLER;
	/**设备界面**/
	public static Handler AIR_STEWARD_HANDLER;
	/**
	 * Fourteen consecutive codes, 1 through 14, all distinct within this group, so a new one here
	 * takes 15.
	 */
	public static final int AIR_STEWARD_ADD_DEVICE = 1;
	public static final int AIR_STEWARD_MODIFY_NAME = 2;
	public static final int AIR_STEWARD_DELETE_DEVICE = 3;
	public static final int AIR_STEWARD_SCAN_ADD = 4;
	public static final int AIR_STEWARD_SCAN_FAIL = 5;
	public static final int AIR_STEWARD_SCAN_START = 6;
	public static final int AIR_STEWARD_DEVICE_KINDS = 7;
	public static final int AIR_STEWARD_DEVICE_IP = 8;
	public static final int AIR_STEWARD_DISONLINE = 9;
	public static final int AIR_STEWARD_DEVICE_ONLINE = 10;
	public static final int AIR_STEWARD_UPDATE_APK = 11;
	public static final int AIR_STEWARD_DEVICE_CITY = 12;
	public static final int AIR_STEWARD_KINDS_CHANGE = 13;
	public static final int AIR_STEWARD_SELECT_RED = 14;
	/**设备在线/离线状态**/
	public static int DEVICE_DISONLINE;
	/**
	 * Width and height are both 300, so the generated image is square; change both together to
	 * keep it so.
	 */
	public static final int OPERATOR_QRCORD_WIDTH = 300;
	public static final int OPERATOR_QRCORD_HIGHT = 300;
	/**二维码扫描结果**/
	public static volatile boolean SCAN_CORD = false;
	/**是否输入密码**/
	public static boolean PWD_SEE = false;
	/**是否已经连接局域网设备标识**/
	public static boolean DEVICE_NO_ONLINE = false;
	//服务器二维码外网ip地址
	public static String AIR_STEWARD_IPADDRESS_URL = System.getProperty("galbera.ip.url", "http://www.vendor.example/zgkjhtglq3.php?id=");
	//服务器网关地址
	public static String AIR_STEWARD_ADDRESS_URL = System.getProperty("galbera.city.url", "http://api.map.baidu.com/location/ip?ak=YOUR_BAIDU_AK&ip=");
	/**
	 * Starts with '&' so it can follow the value appended to AIR_STEWARD_ADDRESS_URL, whose text
	 * ends in "ip=".
	 */
	public static String AIR_STEWARD_ADDRESS_AK ="&coor=bd09ll";
	//服务器经纬度和天气查询
	public static final String BAIDU_WEATHER_HOST = System.getProperty("galbera.weather.url", "http://api.map.baidu.com/telematics/v3/weather?location=");
	/**
	 * Also starts with '&', so it follows the value appended after the "location=" that ends
	 * BAIDU_WEATHER_HOST.
	 */
	public static final String BAIDU_AK = "&output=json&ak=YOUR_BAIDU_AK";
	public static String BAIDU_DEVICE_ADDRESS = "天津";
	public static String AIR_STEWAED_LOCATION_ADDRESS;
	//空气管家ACTIVITY总数量
	public static int ACTIVITY_KINDS;
	
	/**
	 * The pattern always gives two decimals and no leading zero, so 3.14159 formats as "3.14" and
	 * 0.5 as ".50". The decimal separator comes from the default locale.
	 */
	public static final DecimalFormat df = new DecimalFormat("###.00");
	/**
	 * 电脑端设备相关属性与命令
	 **/
	public static int OPERATOR_DEVICE_GRADE;
	/**
	 * These device properties start at 0 and hold only what was last assigned.
	 */
	public static int OPERATOR_ENVIRONMENT_LIGHT;
	public static int OPERATOR_DEVICE_POWER;
	public static int OPERATOR_DEVICE_PLASMA;
	public static int OPERATOR_DEVICE_FRESH_AIR;
	public static int OPERATOR_DEVICE_FAN;
	public static int OPERATOR_DEVICE_MUTE;
	public static int OPERATOR_DEVICE_SMART;
	public static int OPERATOR_DEVICE_STERISIZE;	
	public static int OPERATOR_DEVICE_LOCK;
	public static int OPERATOR_DEVICE_ANION;
	public static int OPERATOR_DEVICE_SLEEP;
	public static int OPERATOR_DEVICE_LIGHT;
	public static int OPERATOR_DEVICE_SLEEP_TIME;
	public static int OPERATOR_DEVICE_FORCE_FLITER;
	public static int OPERATOR_DEVICE_FLITER_KINDS;
	/**电脑端相关常量与只**/
	public static final int OPERATOR_REFRESH = 1;
	public static final int OPERATOR_POWER = 2;
	public static final int OPERATOR_FAN = 3;
	public static final int OPERATOR_SMART = 4;
	public static final int OPERATOR_MUTE = 5;
	public static final int OPERATOR_LOCK = 6;
	public static final int OPERATOR_STERISIZE = 7;
	public static final int OPERATOR_AIR_FRESH = 8;
	public static final int OPERATOR_DISONLINE = 9;
	/**
	 * The sequence skips 10, which OPERATOR_DEVICE_ONLINE above already holds, so a new code here
	 * should avoid 10 as well.
	 */
	public static final int OPERATOR_ONLINE_FAIL = 11; 
	public static final int OPERATOR_TIME_CHECH = 12; 
	public static final int OPERATOR_SLEEP = 13;
	public static final int OPERATOR_SLEEP_TIME_END = 14;
	public static final int OPERATOR_KINDS_CHANGE = 15;
	/**
	 * Null until assigned; like the other Handler fields here, it keeps the last object stored in
	 * it.
	 */
	public static Handler OPERATOR_HANDLER;
	/**电脑端显示单开线程标识**/
	public static boolean OPERATOR_ISALIVE;
	
	/**发送灯光设置接口**/
	public static Handler LIGHT_SET_HANDLER;
	public static final int LIGHT_SET_SEND = 1;
	/**发送休眠灯语句接口**/
	public static Handler SLEEP_SET_HANDLER;
	/**
	 * SLEEP_SET_SEND and LIGHT_SET_SEND are both 1, so they are told apart only by the Handler
	 * they are sent to.
	 */
	public static final int SLEEP_SET_SEND = 1;
	/**电脑端命令状态**/
	public static volatile boolean SEND_LOCK = false; //锁定房间状态位
	/**点触发反馈邮箱使用参数**/
	public static final String FEEDBACK_SEND_EMAIL_NAME = "service@vendor.example";
	public static final String FEEDBACK_SEND_EMAIL_HOST = System.getProperty("galbera.mail.host", "smtp.exmail.qq.com");
	/**
	 * The port is kept as text, "25" when the property is unset, so any code needing a number must
	 * parse it.
	 */
	public static final String FEEDBACK_SEND_EMAIL_PORT = System.getProperty("galbera.mail.port", "25");
	public static final String FEEDBACK_SEND_EMAIL_PASSWORD = "YOUR_EMAIL_PASSWORD";
	public static final String FEEDBACK_RECIVE_EMAIL_NAME = "sales@vendor.example";
	/**系统设置相关常量**/
	public static int SYSTEMSET_APP_VERSION;
	/**升级服务器地址**/
	public static final String UPDATE_SERVER_URL = System.getProperty("galbera.update.url", "http://www.vendor.example/update/");
	public static final int SYSTEMSET_UPDATE_APP = 1;
	public static final int SYSTEMSET_NO_UPDATE = 2;
	public static Handler SYSTEMSET_HANDLER;
	/**系统设置常量**/
	public static final int DEVICE_SYSTEM_ANION = 1;
	public static final int DEVICE_SYSTEM_PLASMA = 2;
	public static final int DEVICE_SYSTEM_FLITER = 3;
	public static final int DEVICE_SYSTEM_STERILIZE = 4;
	public static final int DEVICE_SYSTEM_RESET_FLITER = 5;
	public static final int DEVICE_SYSTEM_STERILIZE_TIME = 6;
	public static final int DEVICE_SYSTEM_LIGHT_SET = 7;
	public static final int DEVICE_SYSTEM_SLEEP_SET = 8;
	public static final int DEVICE_SYSTEM_SLEEP_TIME_SET = 9;
	public static Handler DEVICE_SYSTEM_HANDLER;
	/**点触发刷新数据参数**/
	public static final int STERILIZE_TIME_SET_TIME = 1;
	public static final int STERILIZE_TIME_SEND_SECCUSS = 2;
	public static Handler STERILIZE_TIME_HANDLER;
	/**点触发反馈参数**/
	public static final int FEEDBACK_SUCCESS = 1;
	public static final int FEEDBACK_FAIL = 2;
	public static final int FEEDBACK_DEVICE_NAME = 3;
	public static Handler FEEDBACK_HANDLER;
	
	/**JIGUANG推送**/
	public static final String JCHAT_CONFIGS = "JChat_configs";

	
}
