/*
 * initData reads result_list from data into EquityResult items, each with an sn and two check
 * flags; with null data result_list stays null.
 */
package im.whale.isd.videoDevice.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.List;

public class EquityStartStreamResponse extends RestResponse implements Serializable{

	public List<EquityResult> result_list;

	public EquityStartStreamResponse(){

	}

	@Override
	public void initData(String content) {
		super.initData(content);
		if (data != null){
			result_list = ModelUtils.createList(data, "result_list", EquityResult.class);
		}
	}

	/**
	 * One entry per sn, with the viewed and viewing check flags as the server sends them.
	 */
	public static class EquityResult implements Serializable{
		public String sn;

		public boolean viewed_equity_check;
		public boolean viewing_equity_check;
	}
}
