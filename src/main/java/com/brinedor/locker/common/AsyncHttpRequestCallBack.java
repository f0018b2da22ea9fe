/*
 * Declares four single-method callback interfaces, each handed a request's result on completion: a
 * JSON object, a string, a boolean, or a paging outcome with current and total item counts.
 */
package com.brinedor.locker.common;

import org.json.JSONObject;

public class AsyncHttpRequestCallBack {
	public interface JsonCallback {
		void requestCompleted(JSONObject resultJSONObject);
	}

	public interface StringCallback {
		void requestCompleted(String resultString);
	}

	public interface BooleanCallBack {
		void requestCompleted(boolean result);
	}
	
	public interface requestPageItemsCallback {
		void requestCompleted(boolean success,int currentCount,long itemTotalCount);
	}
}
