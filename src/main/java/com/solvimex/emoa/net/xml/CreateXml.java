/*
 * Builds the XML request strings the client sends to the server, with one public method per kind
 * of request. Each method packs its arguments into a string map and passes it to commonXml, or to
 * searchListXml for paged lists that take a free-text keyword. Both builders write a fixed header
 * from AppConstants, then one child element per map entry. Values under a few keys (nodelist,
 * search, formFields, and in commonXml also attachmentid) are ready-made XML fragments inserted as
 * they are, so the methods that fill them escape their parts with escapeXml and escapeCdata. The
 * builders wrap every other value in a CDATA section. The class holds no fields of its own, so
 * each call depends only on its arguments and the current AppConstants values.
 */
package com.solvimex.emoa.net.xml;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.entity.DownloadInfo;
import com.solvimex.emoa.data.entity.SubmitBean;
import com.solvimex.emoa.utils.StringUtil;
import com.solvimex.emoa.utils.TimeUtil;
import com.solvimex.emoa.utils.timeselector.DateUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CreateXml {

	public String GetSysList() {// 获取所有子系统列表
		// With an empty map, the body carries only the header elements.
		Map<String, String> map = new HashMap<>();
		return commonXml("getSysList", map);
	}

	/**
	 * The credentials go into CDATA elements. The separate header account element comes from
	 * AppConstants.account and is added only when that value passes the StringUtil check in
	 * commonXml.
	 */
	public String login(String account, String password) {
		Map<String, String> map = new HashMap<>();
		map.put("account", account);
		map.put("password", password);
		return commonXml("login", map);
	}

	/**
	 * A null page becomes the text "null" through String.valueOf. The keyword is handed to
	 * searchListXml, which adds it as a title filter outside the body.
	 */
	public String getDocList(String cmdCode, Long page, int pagesize,
			String keyword) {
		Map<String, String> map = new HashMap<>();
		map.put("page", String.valueOf(page));
		map.put("pagesize", String.valueOf(pagesize));
		return searchListXml(cmdCode, map, keyword);
	}

	public String getDocDetail(String cmdCode, String docId,
			String extendsCmdCode) {
		Map<String, String> map = new HashMap<>();
		map.put("docid", docId);
		// The element is left out entirely when there is no extended command, rather than being
		// sent with the text "null".
		if (extendsCmdCode != null) {
			map.put("extendsCmdCode", extendsCmdCode);
		}

		return commonXml(cmdCode, map);
	}

	public String getinitFlow(String moduleCode, String wfCode, String staffId) {
		Map<String, String> map = new HashMap<>();
		map.put("moduleCode", moduleCode);
		map.put("wfCode", wfCode);
		map.put("staffId", staffId);
		return commonXml("initFlow", map);
	}

	public String getkeepConcern(String workid, String concern) {
		Map<String, String> map = new HashMap<>();
		map.put("workid", workid);
		map.put("concern", concern);
		return commonXml("keepConcern", map);
	}

	public String getIdeas(String docId) {
		Map<String, String> map = new HashMap<>();
		map.put("docid", docId);
		return commonXml("getIdea", map);
	}

	public String getCommonIdea(String docId) {
		Map<String, String> map = new HashMap<>();
		map.put("docid", docId);
		return commonXml("getCommonidea", map);
	}

	public String getWflogs(String docId) {
		Map<String, String> map = new HashMap<>();
		map.put("docid", docId);
		return commonXml("getWflogs", map);
	}

	public String getFlow(String docId, String workid) {
		Map<String, String> map = new HashMap<>();
		map.put("docid", docId);
		if (workid != null) {
			map.put("workid", workid);
		}
		return commonXml("getFlow", map);
	}

	public String getBulletinDocInfo(String docId) {
		Map<String, String> map = new HashMap<>();
		map.put("docid", docId);
		return commonXml("GetBulletinDocInfo", map);
	}

	/**
	 * Always asks for the first page of 10 rows. The date window ends at today's date from
	 * DateUtils.getTodayNoHH.
	 */
	public String getExtendsCmdCode(String extendsCmdCode, String docId) {
		Map<String, String> map = new HashMap<>();
		map.put("extendsCmdCode", extendsCmdCode);
		map.put("docid", docId);
		map.put("page", "1");
		map.put("pagesize", "10");
		// startDate is derived from that same date with a -30 day offset through
		// TimeUtil.getDataByAddDay.
		map.put("startDate", TimeUtil.getDataByAddDay(DateUtils.getTodayNoHH(),
				-30));
		map.put("endDate", DateUtils.getTodayNoHH());
		return commonXml("getDocBody", map);
	}

	/**
	 * Shares the getDocBody command with several other methods; these requests differ only by
	 * their extendsCmdCode value and extra fields.
	 */
	public String getHolidayTimeLengthInfo(String extendsCmdCode, String year,
			String typeId, String startTime, String endTime) {
		Map<String, String> map = new HashMap<>();
		map.put("extendsCmdCode", extendsCmdCode);
		map.put("year", year);
		map.put("typeId", typeId);
		map.put("startTime", startTime);
		map.put("endTime", endTime);
		return commonXml("getDocBody", map);
	}

	public String getHolidayInfo(String extendsCmdCode, String year,
			String typeId) {
		Map<String, String> map = new HashMap<>();
		map.put("extendsCmdCode", extendsCmdCode);
		map.put("year", year);
		map.put("typeId", typeId);
		return commonXml("getDocBody", map);
	}

	/**
	 * The extendsCmdCode value is fixed here, so callers pass only the date.
	 */
	public String getHysInfo(String date) {
		Map<String, String> map = new HashMap<>();
		map.put("extendsCmdCode", "getHysInfo");
		map.put("date", date);
		return commonXml("getDocBody", map);
	}

	/**
	 * attachmentid is one of the keys commonXml writes without CDATA, so the id appears as raw
	 * element text. docid and updateTime are wrapped in CDATA.
	 */
	public String getAttachment(DownloadInfo downloadInfo) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("attachmentid", downloadInfo.getAttachmentId());
		map.put("docid", downloadInfo.getDocId());
		map.put("updateTime", downloadInfo.getLastUpdateTime());
		return commonXml("getAttachment", map);
	}

	/**
	 * Reuses the DownloadInfo document id as mailMessageID and sends the getMailAttach command
	 * instead of getAttachment.
	 */
	public String getEmailAttach(DownloadInfo downloadInfo) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("attachmentid", downloadInfo.getAttachmentId());
		map.put("mailMessageID", downloadInfo.getDocId());
		map.put("updateTime", downloadInfo.getLastUpdateTime());
		return commonXml("getMailAttach", map);
	}

	public String submitWork(String docId, String workid, String idea,
			String selectpath, List<SubmitBean> nodeList,
			List<Map<String, String>> formField, String moduleCode,
			String wfCode,String status, int asksms) {
		Map<String, String> map = new HashMap<>();
		map.put("docid", docId);
		map.put("workid", workid);
		map.put("idea", idea);
		map.put("selectpath", selectpath);
		// nodeList must be non-null. The toString outputs of its SubmitBean items are concatenated
		// into the nodelist element, which commonXml inserts raw, so that output must already be
		// XML.
		StringBuilder nodeListStr = new StringBuilder();
		for (int i = 0; i < nodeList.size(); i++) {

			nodeListStr.append(nodeList.get(i).toString());

		}

		map.put("nodelist", nodeListStr.toString());

		// When formField is null, the formFields element is omitted. Each row map is read through
		// the keys field, Content, StartTime and EndTime.
		if (formField !=null) {
			StringBuilder formFields = new StringBuilder();
			for (int i = 0; i < formField.size(); i++) {

				// A combined "startDate-endDate" row, matched ignoring case, is split into two
				// properties. For example, StartTime "S" and EndTime "E" give <property
				// field="startDate">S</property><property field="endDate">E</property>.
				if("startDate-endDate".equalsIgnoreCase(formField.get(i).get("field"))){

					formFields.append("<property field=\"startDate\">");
					formFields.append(escapeXml(formField.get(i).get("StartTime")));
					formFields.append("</property>");
					formFields.append("<property field=\"endDate\">");
					formFields.append(escapeXml(formField.get(i).get("EndTime")));
					formFields.append("</property>");

				}else if("startTime至endTime".equalsIgnoreCase(formField.get(i).get("field"))){

					// Keeps the row's own field name and joins the two times with 至. For example,
					// StartTime "9" and EndTime "17" become the value "9至17".
					formFields.append("<property field=\"" + escapeXml(formField.get(i).get("field"))
							+ "\">");
					formFields.append(escapeXml(formField.get(i).get("StartTime")+ "至"+formField.get(i).get("EndTime")));
					formFields.append("</property>");
				}else {
					// Every other row sends its Content value. Escaping is needed here because
					// commonXml does not wrap formFields in CDATA; a null Content is sent as the
					// text "null".
					formFields.append("<property field=\"" + escapeXml(formField.get(i).get("field"))
							+ "\">");
					formFields.append(escapeXml(formField.get(i).get("Content")));
					formFields.append("</property>");
				}
			}
			map.put("formFields", formFields.toString() + "");
		}
		if(moduleCode!=null){
			map.put("moduleCode", moduleCode );
		}
		if(wfCode!=null){
			map.put("wfCode", wfCode );
		}

		if (status !=null) {
			map.put("status", status + "");
		}
		
		// Only the first comma-separated part of AppConstants.staffid is sent; for example, "7,8"
		// gives "7". The field must be non-null or split throws.
		map.put("staffId", AppConstants.staffid.split(",")[0]);
		// The int is turned into text, so 0 is sent as "0".
		map.put("asksms", asksms + "");
		return commonXml("submitWork", map);
	}

	public String GetMailList(String mbox, Long page, int pagesize) {
		Map<String, String> map = new HashMap<>();
		map.put("page", String.valueOf(page));
		map.put("pagesize", String.valueOf(pagesize));
		// The Action value is fixed, so only the mailbox and the paging vary between calls.
		map.put("Action", "mailgetlist");
		map.put("mbox", mbox);

		return commonXml("getMailMessagesList", map);

	}

	public String createMailMessagesId() {
		Map<String, String> map = new HashMap<>();
		return commonXml("createMailMessages", map);
	}

	public String delMailMessages(String shipIDs, int status) {
		Map<String, String> map = new HashMap<>();
		map.put("shipIDs", shipIDs);
		map.put("status", status + "");
		return commonXml("delMailMessages", map);
	}

	public String getMailMessage(String mailMessageID, String mailBoxID) {
		Map<String, String> map = new HashMap<>();
		map.put("mailMessageID", mailMessageID);
		map.put("mailBoxID", mailBoxID);
		return commonXml("getMailMessage", map);
	}

	public String sendInnerEmail(String cmdcode, String mailMessageID,
			String subject, String receiver, String content, String copyTo,
			String blindCopyTo, String forwardattachid) {
		// LinkedHashMap keeps insertion order, so these elements appear exactly in the order put
		// below. The HashMap-based methods give no fixed element order.
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("mailMessageID", mailMessageID);
		map.put("content", content);
		map.put("sendTo", receiver);
		map.put("copyTo", copyTo);
		map.put("subject", subject);
		// The sender address is not a parameter; it is always the logged-in account held in
		// AppConstants.
		map.put("fromAddr",AppConstants.account);
		map.put("blindCopyTo", blindCopyTo);
		map.put("forwardattachid", forwardattachid);
		return commonXml(cmdcode, map);
	}

	public String getMailMessageAddress(int type) {
		Map<String, String> map = new HashMap<>();
		map.put("type", type + "");
		return commonXml("getMailMessageAddress", map);
	}

	/**
	 * The paging values are fixed at page 0 and size 10, whatever the caller needs.
	 */
	public String getOrgPersonList(String type, String parentorgid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", "0");
		map.put("pagesize", "10");
		map.put("type", type);
		map.put("parentorgid", parentorgid);
		return commonXml("getOrgPersonList", map);
	}

	public String getApplyList(String fileType, String search, Long page,
			int pagesize, String keyword) {
		Map<String, String> map = new HashMap<>();
		map.put("page", String.valueOf(page));
		map.put("pagesize", String.valueOf(pagesize));
		map.put("fileType", fileType);
		// The compare operators are pre-escaped as "&gt;=" and "&lt;=" because this fragment
		// bypasses escaping; the createTime bounds are left empty.
		map.put("search", "<title compare=\"like\"><![CDATA[" + escapeCdata(search)
				+ "]]></title><createTime compare=\"&gt;=\" ></createTime><createTime compare=\"&lt;=\" ></createTime>");
		return searchListXml("getBusiDataList", map, keyword);

	}
	
	/**
	 * Same search fragment as getApplyList, with an optional exact-match id filter added after it.
	 */
	public String getKnowledgeList(String fileType, String search, Long page,
			int pagesize, String keyword, String id) {
		Map<String, String> map = new HashMap<>();
		map.put("page", String.valueOf(page));
		map.put("pagesize", String.valueOf(pagesize));
		map.put("fileType", fileType);
		StringBuilder builder = new StringBuilder();
		builder.append("<title compare=\"like\"><![CDATA[");
		builder.append(escapeCdata(search));
		builder.append("]]></title><createTime compare=\"&gt;=\" ></createTime><createTime compare=\"&lt;=\" ></createTime>");

		// A null id adds no id element; otherwise the id is entity-escaped because the search
		// fragment is inserted raw.
		if(id !=null){
			builder.append("<id compare=\"=\">"+escapeXml(id)+"</id>");
		}
		map.put("search", builder.toString());
		return searchListXml("getBusiDataList", map, keyword);

	}

	public String getKmTreetInfo() {
		Map<String, String> map = new HashMap<>();
		map.put("extendsCmdCode", "getKmTreetInfo");
		return commonXml("getDocBody", map);
	}

	public String getKnowledge(String docid) {
		Map<String, String> map = new HashMap<>();
		map.put("docid", docid);
		return commonXml("getZsglDocInfo", map);
	}
	
	
	/**
	 * The two sizes are joined with an upper-case X; for example, "1080" and "1920" give
	 * "1080X1920". The os value comes from SolvimexConfig.CLIENT_TYPE.
	 */
	public String getImgState(String screenWidth,String screenHeight) {
		Map<String, String> map = new HashMap<>();
		map.put("resolution", screenWidth+"X"+screenHeight);
		map.put("os", SolvimexConfig.CLIENT_TYPE);
		return commonXml("getImgState", map);
	}

	
	
	public String getImgInfo(String screenWidth,String screenHeight, String imgtype,int downtype) {
		Map<String, String> map = new HashMap<>();
		map.put("resolution", screenWidth+"X"+screenHeight);
		map.put("imgtype", imgtype);
		// The int downtype is sent as its decimal text.
		map.put("downtype", downtype+"");
		map.put("os", SolvimexConfig.CLIENT_TYPE);
		return commonXml("getImgInfo", map);
	}

	
	
	public String commonXml(String cmdcode, Map<String, String> map) {
		// The header order is fixed: cmdcode, imei and mobileversion, then account and appcode
		// when present.
		String result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<request>" + "<body>" + "<cmdcode>"
						+ cmdcode + "</cmdcode>" + "<imei>"
						+ AppConstants.imei + "</imei>" + "<mobileversion>"
						+ AppConstants.mobileversion + "</mobileversion>" ;
		
		
		if(!StringUtil.isNnull(AppConstants.account)){
			result +="<account>" + escapeXml(AppConstants.account) + "</account>";
		}

		if(!StringUtil.isNnull(AppConstants.appcode)){
			// appcode is lowercased before sending; for example, "OA" becomes "oa".
			result +="<appcode>" + AppConstants.appcode.toLowerCase() + "</appcode>";
		}


		// Element order follows the map's iteration order, which is insertion order only for
		// LinkedHashMap callers such as sendInnerEmail.
		for (Map.Entry<String, String> vo : map.entrySet()) {

			// Keys are matched ignoring case. Values under these keys are written raw, so callers
			// must supply them as XML fragments escaped beforehand.
			if ("nodelist".equalsIgnoreCase(vo.getKey())||"search".equalsIgnoreCase(vo.getKey())||
					"formFields".equalsIgnoreCase(vo.getKey())||"attachmentid".equalsIgnoreCase(vo.getKey()) ) {

				result += "<" + vo.getKey() + ">" + vo.getValue() + "</"
						+ vo.getKey() + ">";

			} else {
				// All other values are wrapped in CDATA after escapeCdata, so markup characters
				// need no entity escaping. A null value is written as the text "null".
				result += "<" + vo.getKey() + ">" + "<![CDATA[" + escapeCdata(vo.getValue())
						+ "]]></" + vo.getKey() + ">";
			}
		}
		result += "</body></request>";

		return result;

	}

	/**
	 * A null input becomes "null" through String.valueOf. & is replaced first so the entities
	 * added afterwards are not escaped again; for example, "a<b&c" becomes "a&lt;b&amp;c".
	 */
	private static String escapeXml(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Splits any "]]>" across two CDATA sections so it cannot end the section early; for example,
	 * "a]]>b" becomes "a]]]]><![CDATA[>b". A null input becomes "null".
	 */
	private static String escapeCdata(String value) {
		return String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
	}

	/**
	 * Sends only paging values in the body; the keyword travels in the separate search element
	 * that searchListXml adds.
	 */
	public String getAuthorizationList(Long page, int pagesize, String keyword) {
		Map<String, String> map = new HashMap<>();
		map.put("page", String.valueOf(page));
		map.put("pagesize", String.valueOf(pagesize));
		return searchListXml("getAuthorizationList", map, keyword);
	}

	public String getDeputyUser() {
		Map<String, String> map = new HashMap<>();
		return commonXml("getDeputyUser", map);
	}

	public String getAuthorizationInfo(String docid) {
		Map<String, String> map = new HashMap<>();
		map.put("docid", docid);
		return commonXml("authorizationInfo", map);
	}

	/**
	 * Each value is sent in CDATA as given. Null arguments are written as the text "null", not
	 * omitted.
	 */
	public String getsaveAuthorization(String docid, String outuser,
			String deputyuser, String memo, String startdate,
			String starttime, String enddate, String endtime, String wfname, String docstatus) {
		Map<String, String> map = new HashMap<>();
		map.put("docid", docid);
		map.put("outuser", outuser);
		map.put("deputyuser", deputyuser);
		map.put("memo", memo);
		map.put("startdate", startdate);
		map.put("starttime", starttime);
		map.put("enddate", enddate);
		map.put("endtime", endtime);
		map.put("wfname", wfname);
		map.put("docstatus", docstatus);
		return commonXml("saveAuthorization", map);
	}

	// 查询指定日期的会议室预定信息
	public String queryHysInfo(String ydDate) {
		Map<String, String> map = new HashMap<>();
		map.put("extendsCmdCode", "queryHysInfo");
		map.put("ydDate", ydDate);
		return commonXml("MyMeeting", map);
	}

	// 获取我的会议列表
	public String getMeetingList(Long page, int pagesize, String keyword,
			String meetingStatus) {
		Map<String, String> map = new HashMap<>();
		map.put("extendsCmdCode", "MeetingList");
		map.put("page", String.valueOf(page));
		map.put("pagesize", String.valueOf(pagesize));
		// A null meetingStatus is sent as the text "null" inside the filter.
		String statusFilter = "<MeetingStatus compare=\"MeetingStatus\">" + escapeXml(meetingStatus)
				+ "</MeetingStatus>";
		// The keyword is placed inside the body's search fragment here rather than passed to
		// searchListXml, so it is CDATA-escaped by hand.
		map.put("search", "<Subject compare=\"like\"><![CDATA[" + escapeCdata(keyword) + "]]></Subject>"+statusFilter);
		return commonXml("MyMeeting", map);
	}

	// 申请预定会议
	public String insertHysApplyRecord(String formField) {
		Map<String, String> map = new HashMap<>();
		map.put("extendsCmdCode", "insertHysApplyRecord");
		// formField is inserted raw by commonXml, so the caller must pass well-formed XML.
		map.put("formFields", formField);
		return commonXml("MyMeeting", map);
	}

	// 获取我参与的会议列表
	public String getMineParticipateMeetingList(String startDate, String endDate) {
		Map<String, String> map = new HashMap<>();
		map.put("extendsCmdCode", "getMineParticipateMeetingList");
		// The paging values are fixed at page 1 and size 100; only the date range varies.
		map.put("page", "1");
		map.put("pagesize", "100");
		map.put("startDate", startDate);
		map.put("endDate", endDate);
		return commonXml("getDocBody", map);
	}

	public String regMeeting(String meetingId) {
		Map<String, String> map = new HashMap<>();
		map.put("meetingId", meetingId);
		map.put("extendsCmdCode", "regMeeting");
		return commonXml("MyMeeting", map);
	}

	public String GetMeeting(String docid) {
		Map<String, String> map = new HashMap<>();
		map.put("extendsCmdCode", "GetMeeting");
		map.put("docid", docid);
		return commonXml("MyMeeting", map);
	}

	/* 考勤月统计 */
	public String monthStatistic(String month) {
		Map<String, String> map = new HashMap<>();
		map.put("extendsCmdCode", "monthStatistic");
		// The owner filter always uses the logged-in account, so callers choose only the month.
		String ownerFilter = "<OWNER compare=\"=\">"
				+ escapeXml(AppConstants.account) + "</OWNER>";
		String monthFilter = "<MONTH compare=\"=\">" + escapeXml(month)
				+ "</MONTH>";
		map.put("search", ownerFilter + monthFilter);

		return commonXml("kqgl", map);
	}

	/* 获取用户考勤设置规则 */
	public String queryKqRule(String date) {
		Map<String, String> map = new HashMap<>();
		map.put("extendsCmdCode", "queryKqRule");
		// The argument is sent under the key kqDate, not date.
		map.put("kqDate", date);

		return commonXml("kqgl", map);
	}

	/* 移动端打卡 */
	public String insertAttendanceRecord(String longitude, String latitude,
			String address, String status, String bcId) {
		Map<String, String> map = new HashMap<>();
		map.put("extendsCmdCode", "insertAttendanceRecord");
		map.put("longitude", longitude);
		map.put("latitude", latitude);
		map.put("address", address);
		map.put("status", status);
		map.put("bcId", bcId);

		return commonXml("kqgl", map);
	}

	/* 获取打卡信息列表 */
	public String monthStatisticInfoList(String month, String kqType) {
		Map<String, String> map = new HashMap<>();
		map.put("extendsCmdCode", "monthStatisticInfoList");
		map.put("page", "1");
		map.put("pagesize", "31");

		// The owner, month and attendance-type filters are concatenated into one search fragment,
		// in that order.
		String ownerFilter = "<OWNER compare=\"=\">" + escapeXml(AppConstants.account)
				+ "</OWNER>";
		String monthFilter = "<MONTH compare=\"=\">" + escapeXml(month) + "</MONTH>";
		String kqTypeFilter = "<KQTYPE compare=\"=\">" + escapeXml(kqType) + "</KQTYPE>";
		map.put("search", ownerFilter + monthFilter + kqTypeFilter);

		return commonXml("kqgl", map);
	}

	// 考勤管理-考勤统计接口
	public String getKqglDayCountInfo(String startTime, String endTime) {
		Map<String, String> map = new HashMap<>();
		map.put("extendsCmdCode", "getKqglDayCountInfo");
		// formType is fixed at "4".
		map.put("formType", "4");
		map.put("startTime", startTime);
		map.put("endTime", endTime);
		return commonXml("getDocBody", map);
	}

	/**
	 * Builds the same header and body as commonXml, except attachmentid is not among the raw keys
	 * here and an optional keyword filter follows the body.
	 */
	public String searchListXml(String cmdcode, Map<String, String> map,
			String keyword) {
		String result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<request>" + "<body>" + "<cmdcode>"
				+ cmdcode + "</cmdcode>" + "<imei>"
				+ AppConstants.imei + "</imei>" + "<mobileversion>"
				+ AppConstants.mobileversion + "</mobileversion>" ;

		if(!StringUtil.isNnull(AppConstants.account)){
			result +="<account>" + escapeXml(AppConstants.account) + "</account>";
		}

		if(!StringUtil.isNnull(AppConstants.appcode)){
			result +="<appcode>" + AppConstants.appcode.toLowerCase() + "</appcode>";
		}

		for (Map.Entry<String, String> vo : map.entrySet()) {

			if ("nodelist".equalsIgnoreCase(vo.getKey())||"search".equalsIgnoreCase(vo.getKey())||
					"formFields".equalsIgnoreCase(vo.getKey()) ) {

				result += "<" + vo.getKey() + ">" + vo.getValue() + "</"
						+ vo.getKey() + ">";

			} else {
				result += "<" + vo.getKey() + ">" + "<![CDATA[" + escapeCdata(vo.getValue())
						+ "]]></" + vo.getKey() + ">";
			}
		}
		// The body is closed before the keyword filter, so that filter becomes a sibling of body
		// inside request.
		result += "</body>";

		// A null or empty keyword adds nothing. For example, "plan" adds <search><title
		// compare="like">plan</title></search> before </request>.
		if (keyword != null && !keyword.equals("")) {
			result += "<search>";
			if (keyword != null && !keyword.equals("")) {
				result += "<title compare=\"like\">" + escapeXml(keyword) + "</title>";
			}
			result += "</search>";
		}
		result += "</request>";

		return result;

	}
}
