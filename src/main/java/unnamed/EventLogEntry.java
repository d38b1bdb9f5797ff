package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 代表一条事件日志记录
 */
public final class EventLogEntry
{
	//事件id
	private String eventName;
	//用户id
	private String userId;
	//session id
	private String sessionId;
	//设备号码
	private String deviceId;
	//param1
	private String param1;
	//param2
	private String param2;
	//param3
	private String param3;
	/**
	 * 
	 * 此类的构造函数
	 * 
	 * @param eventName	事件id
	 * @param userId	用户id
	 * @param sessionId	session id
	 * @param deviceId 设备号
	 * @param param1	参数1
	 * @param param2	参数2
	 * @param param3	参数3
	 */
	public EventLogEntry(String eventName, String userId, String sessionId, String deviceId, String param1, String param2, String param3)
	{
		super();
		this.eventName = eventName;
		this.userId = userId;
		this.sessionId = sessionId;
		this.deviceId = deviceId;
		this.param1 = param1;
		this.param2 = param2;
		this.param3 = param3;
	}

	/**
	 * 以逗号拼接各字段，参数最长保留 20 个字符
	 * @return String
	 */
	public final String toString()
	{
		// Made fresh on each call because SimpleDateFormat is not thread-safe. The timestamp is
		// when toString runs, not when the entry was created.
		DateFormat dateFmt=new SimpleDateFormat("yyyyMMddHHmmssSSS");
		// Fields are joined without escaping, and null fields print as "null". A param of 20 or
		// more characters keeps its first 20, so a 25-character param loses 5.
		StringBuffer sb = new StringBuffer(dateFmt.format(Calendar.getInstance().getTime())).append(","+eventName)
				.append(","+userId)
				.append(","+sessionId)
				.append(","+deviceId)
				.append(","+(LogTextUtils.isEmpty(param1) || param1.length()<20?param1:param1.substring(0,20)))
				.append(","+(LogTextUtils.isEmpty(param2) || param2.length()<20?param2:param2.substring(0,20)))
				.append(","+(LogTextUtils.isEmpty(param3) || param3.length()<20?param3:param3.substring(0,20)));
		return sb.toString();
	}
}
