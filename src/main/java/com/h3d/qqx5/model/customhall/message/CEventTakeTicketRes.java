/*
 * Reply to a take-ticket request, holding a numeric status and a server text. TakeTicketStatus
 * pairs each status code with a user-facing message, and fromCode turns a received code back into
 * a constant.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventTakeTicketRes extends Message2 {
	public static enum TakeTicketStatus
	{
		ETTS_Succ (0,"取号成功"),
		ETTS_In_Black_List (1,"您暂时无法接受客服服务，请稍后再试"),
		ETTS_Queue_Full (2,"队列已满"),
		ETTS_Time_Error (3,""),
		ETTS_Privilege_Error (4,""),
		ETTS_No_Room_In_Service (5,"没有开启的客服房间"),
		ETTS_In_Taking_Process (6,"正在取号中"),
		ETTS_Dup_Take (7,"您已在等待队列中"),
		ETTS_Dup_Take_Dif_Dev (8,""),
        ETTS_Fail_Server_Internal (9, "发生错误，请稍后再试"),
        ;

		TakeTicketStatus(int code, String message) {
			this.code = code;
			this.message = message;
		}

		/**
		 * Codes 0 to 4 and 6 to 9 are matched one by one. Code 5 and every other value, such as -1
		 * or 10, fall to the final else and give ETTS_No_Room_In_Service.
		 */
		public static TakeTicketStatus fromCode(int code){
			if(code == 0) return ETTS_Succ;
			if(code == 1) return ETTS_In_Black_List;
			if(code == 2) return ETTS_Queue_Full;
			if(code == 3) return ETTS_Time_Error;
			if(code == 4) return ETTS_Privilege_Error;
			if(code == 6) return ETTS_In_Taking_Process;
			if(code == 7) return ETTS_Dup_Take;
			if(code == 8) return ETTS_Dup_Take_Dif_Dev;
			if(code == 9) return ETTS_Fail_Server_Internal;
			else return ETTS_No_Room_In_Service;
		}
		/**
		 * These fields are public and not final; code is the number the reply's status holds, and
		 * message is the text a caller may show.
		 */
		public int code;
		public String message;
	}

	@ProtoField(index = 1)
	public int status;			// 错误码
	@ProtoField(index = 2)
	public String msg;
	@Override
	public boolean isInitialized() {
		return false;
	}

	@Override
	public int getMessageId() {
		return ServiceMessageIds.TAKE_TICKET_RES;
	}

	@Override
	public String toString()
	{
		return "CEventTakeTicketRes{" +
				"m_status=" + status +
				", m_msg=" + msg +
				'}';
	}
}
