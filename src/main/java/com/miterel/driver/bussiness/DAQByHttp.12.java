package com.miterel.driver.bussiness;

import com.miterel.driver.adapter.mine.CanleInfo;
import com.miterel.driver.adapter.mine.ObjectionInfo;
import com.miterel.driver.entity.Pushlish;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.ui.center.entity.DetailsInfo;
import com.miterel.driver.view.wheelwidget.data.DrvInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HTTP calls for objection, ticket, evaluation and publish requests. Each call
 * checks the network, posts to the service, and maps the JSON reply or raises
 * an error.
 */
public class DAQByHttp {

	/**
	 * 取消异议
	 */
	public String getWindeyCancle(String id,String no) throws AppException {
		try {
			// If this check throws, no request is sent.
			this.isNetConnect();
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/inspectionObjectionManage/logistics/cancelInspectionObjectionByStr/"+id+"-"+no,
							"");
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");

			if ("success".equals(ret_status)) {
				return ret_status;
			} else if ("error".equals(ret_status)) {
				// Any status other than "success" is a failure, a missing one included. Prefixing
				// "" turns a null rpc_msg into the text "null" rather than a null message.
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
	
	/**
	 * 运单临时保存，提交-异议
	 * 
	 * @param param
	 * @throws AppException
	 */
	public String getWindeySave(Map<String, Object> param) throws AppException {
		// The body is built outside the try, so anything thrown while converting the map escapes
		// as is rather than as AppException.
		JSONObject jp = new JSONObject(param);
		String params = jp.toString();
		// The whole request body is logged at error level before the network check, so it is
		// written even when nothing gets posted.
		TRTSLog.e(params);
		try {
			this.isNetConnect();
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/inspectionObjectionManage/logistics/saveInspectionObjection",
							params);
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");

			if ("success".equals(ret_status)) {
				return ret_status;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
	
	/**
	 * 运单临时保存，协商
	 * 
	 * @param param
	 * @throws AppException
	 */
	public String getWindeyRediscuss(Map<String, Object> param) throws AppException {
		// As in getWindeySave, conversion and logging happen outside the try, so their exceptions
		// are not wrapped.
		JSONObject jp = new JSONObject(param);
		String params = jp.toString();
		TRTSLog.e(params);
		try {
			this.isNetConnect();
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/inspectionObjectionManage/logistics/reDiscussInspectionObjection",
							params);
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");
			
			if ("success".equals(ret_status)) {
				
				return ret_status;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
	
	/**
	 * 委托自动拒绝
	 */
	public String getWindeyRefuse(String id,String no) throws AppException {
		try {
			this.isNetConnect();
			// The request uses the same id-no path form as getWindeyCancle, with an empty body.
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/inspectionObjectionManage/logistics/refuseInspectionObjection/"+id+"-"+no,
							"");
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");
			
			if ("success".equals(ret_status)) {
				return ret_status;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
	
	/**
	 * 委托自动同意
	 */
	public String getWindeyAgree(String id,String no) throws AppException {
		try {
			this.isNetConnect();
			// The request uses the same id-no path form as getWindeyCancle, with an empty body.
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/inspectionObjectionManage/logistics/agreeInspectionObjection/"+id+"-"+no,
							"");
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");
			
			if ("success".equals(ret_status)) {
				return ret_status;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
	
	/**
	 * 取消票据异议
	 */
	public String getTicketCancle(String id,String no) throws AppException {
		try {
			this.isNetConnect();
			// The request uses the same id-no path form as getWindeyCancle, with an empty body.
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/ticketObjectionManage/logistics/cancelTicketObjection/"+id+"-"+no,
							"");
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");
			
			if ("success".equals(ret_status)) {
				return ret_status;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
	
	
	/**
	 * 溯源委托自动同意
	 */
	public String getTicketAgree(String id,String no) throws AppException {
		try {
			this.isNetConnect();
			// The request uses the same id-no path form as getWindeyCancle, with an empty body.
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/ticketObjectionManage/logistics/agreeTicketObjection/"+id+"-"+no,
							"");
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");
			
			if ("success".equals(ret_status)) {
				return ret_status;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
	
	
	/**
	 * 运单临时保存，提交
	 * 
	 * @param param
	 * @throws AppException
	 */
	public String getTicketSave(Map<String, Object> param) throws AppException {
		// Conversion and logging happen outside the try, so their exceptions are not wrapped.
		JSONObject jp = new JSONObject(param);
		String params = jp.toString();
		TRTSLog.e(params);
		try {
			this.isNetConnect();
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/ticketObjectionManage/logistics/saveTicketObjection",
							params);
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");
			
			if ("success".equals(ret_status)) {
				return ret_status;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
	
	
	/**
	 * 运单临时保存，协商
	 * 
	 * @param param
	 * @throws AppException
	 */
	public String getTicketRediscuss(Map<String, Object> param) throws AppException {
		// Conversion and logging happen outside the try, so their exceptions are not wrapped.
		JSONObject jp = new JSONObject(param);
		String params = jp.toString();
		TRTSLog.e(params);
		try {
			this.isNetConnect();
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/ticketObjectionManage/logistics/reDiscussTicketObjection",
							params);
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");
			
			if ("success".equals(ret_status)) {
				
				return ret_status;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
	
	
	/**
	 * 委托自动拒绝
	 */
	public String getTicketRefuse(String id,String no) throws AppException {
		try {
			this.isNetConnect();
			// The request uses the same id-no path form as getWindeyCancle, with an empty body.
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/ticketObjectionManage/logistics/refuseTicketObjection/"+id+"-"+no,
							"");
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");
			
			if ("success".equals(ret_status)) {
				return ret_status;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
	
	/**
	 * 用户评价的数据
	 */
	public DetailsInfo getEvaluteDetails(String id,String no) throws AppException {
		// The bean is returned only after every field is set. A failure partway through throws
		// instead, so callers never see a partly filled bean.
		DetailsInfo bean=new DetailsInfo();
		try {
			this.isNetConnect();
			// Details are fetched by POST with an empty body, the id-no pair in the path selecting
			// the record.
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/evaluationManage/findEvaluationDetail/"+id+"-"+no,
							"");
					JSONObject jo = JsonUtils.getJsonObject(jsonString);
					String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");

					if ("success".equals(ret_status)) {
						bean.setState(JsonUtils.getJsonValueToKey(jo, "status_value"));
						bean.setMyevastate(JsonUtils.getJsonValueToKey(jo, "tabf_appraise_type_con"));
						bean.setOtherevastate(JsonUtils.getJsonValueToKey(jo, "tabf_appraise_type_car"));
						
						JSONArray ja = jo.optJSONArray("appraiseTypeList");
						List<DrvInfo> list=new ArrayList<DrvInfo>();
						// appraiseTypeList must be present. When the key is missing, optJSONArray
						// gives null and ja.length() throws, so the call ends with the generic
						// parsing error even though the reply said success.
						for (int i = 0; i < ja.length(); i++) {
							JSONObject o1 = ja.optJSONObject(i);
							DrvInfo info=new DrvInfo();
							info.setId(JsonUtils.getJsonValueToKey(o1, "key"));
							info.setNo(JsonUtils.getJsonValueToKey(o1, "value"));
							list.add(info);
						}
						
						bean.setDrvList(list);
						JSONObject o2 = jo.optJSONObject("tstcContractDtoModel");
						
						bean.setOrderNumber(JsonUtils.getJsonValueToKey(o2, "contractNo"));
						bean.setDate(JsonUtils.getJsonValueToKey(o2, "createDate"));
						// date and givedate are both filled from the same createDate value.
						bean.setGivedate(JsonUtils.getJsonValueToKey(o2, "createDate"));
						bean.setN6(JsonUtils.getJsonValueToKey(o2, "date6"));
						
						bean.setMyevaluate(JsonUtils.getJsonValueToKey(o2, "apprExCon"));
						bean.setOtherevalute(JsonUtils.getJsonValueToKey(o2, "apprExCar"));
						
						return bean;
					} else 	if ("error".equals(ret_status)) {
						throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
					} else {
						throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
					}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
	
	
	/**
	 * 获取异议详情的数据
	 */
	public ObjectionInfo getTicketDetails(String id,String no) throws AppException {
		// Same rule as the evaluation details: either every field is set and the bean is returned,
		// or the call throws.
		ObjectionInfo bean=new ObjectionInfo();
		try {
			this.isNetConnect();
			// Details are fetched by POST with an empty body, the id-no pair in the path selecting
			// the record.
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/ticketObjectionManage/logistics/findTicketObjectionDetail/"+id+"-"+no,
							"");
					JSONObject jo = JsonUtils.getJsonObject(jsonString);
					String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");
					
					if ("success".equals(ret_status)) {
						bean.setN10(JsonUtils.getJsonValueToKey(jo, "status_yy"));
						bean.setState(JsonUtils.getJsonValueToKey(jo, "status_value"));
						bean.setStatus(JsonUtils.getJsonValueToKey(jo, "status_yy_value"));
						bean.setN7(JsonUtils.getJsonValueToKey(jo, "create_date"));
						bean.setOrderNumber(JsonUtils.getJsonValueToKey(jo, "contract_no"));
						bean.setObjectionType(JsonUtils.getJsonValueToKey(jo, "objectionType_value"));
						bean.setTreat_idea_value(JsonUtils.getJsonValueToKey(jo, "treat_idea_value"));
						bean.setDeposit_buy(JsonUtils.getJsonValueToKey(jo, "deposit_buy"));
						bean.setDeposit_sell(JsonUtils.getJsonValueToKey(jo, "deposit_sell"));
						JSONObject o = jo.optJSONObject("objectionDetailDtoModel");
						
						bean.setTerminal(JsonUtils.getJsonValueToKey(o, "objRt"));
						bean.setFreightNumber(JsonUtils.getJsonValueToKey(o, "objNo"));
						bean.setGoodsType(JsonUtils.getJsonValueToKey(o, "obj_type"));
						bean.setN14(JsonUtils.getJsonValueToKey(o, "treatDir"));
						bean.setCarrier(JsonUtils.getJsonValueToKey(o, "sellerName"));
						bean.setLogisName(JsonUtils.getJsonValueToKey(o, "operName"));
						
						bean.setDate(JsonUtils.getJsonValueToKey(o, "objLimit"));
						bean.setPresenter(JsonUtils.getJsonValueToKey(o, "presenter"));
						bean.setGivedate(JsonUtils.getJsonValueToKey(o, "demurDate"));
						bean.setData3(JsonUtils.getJsonValueToKey(o, "date3"));
						bean.setData4(JsonUtils.getJsonValueToKey(o, "date4"));
						bean.setN6(JsonUtils.getJsonValueToKey(o, "treatDate"));
						
						bean.setNum2(JsonUtils.getJsonValueToKey(o, "objDesc"));
						bean.setRemark(JsonUtils.getJsonValueToKey(o, "remark"));
						bean.setInvoiceType(JsonUtils.getJsonValueToKey(o, "resultDTOModel"));
						bean.setObjid(JsonUtils.getJsonValueToKey(o, "objId"));
						bean.setFee3(JsonUtils.getJsonValueToKey(o, "fee3"));
						
						List<CanleInfo>infos=new ArrayList<CanleInfo>();
						JSONArray ja = jo.optJSONArray("objectionResult");
						// objectionResult must be present. When it is missing, optJSONArray
						// returns null and ja.length() throws, so the caller gets the generic
						// parsing error instead of the filled bean.
						for (int i = 0; i < ja.length(); i++) {
							JSONObject o1 = ja.optJSONObject(i);
							CanleInfo info=new CanleInfo();
							info.setDescrip(JsonUtils.getJsonValueToKey(o1, "descrip"));
							info.setPenalty(JsonUtils.getJsonValueToKey(o1, "penalty"));
							info.setId(JsonUtils.getJsonValueToKey(o1, "id"));
							info.setEffdate(JsonUtils.getJsonValueToKey(o1, "effdate"));
							info.setInvoice(JsonUtils.getJsonValueToKey(o1, "invoice"));
							infos.add(info);
						}
						bean.setInfos(infos);
						
						return bean;
					} else 	if ("error".equals(ret_status)) {
						throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
					} else {
						throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
					}
					} catch (AppException e) {
						e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
	
	
	/**
	 * 评价操作
	 * 
	 * @param param
	 * @throws AppException
	 */
	public String getOperEvalute(Map<String, Object> param) throws AppException {

		// Conversion and logging happen outside the try, so their exceptions are not wrapped.
		JSONObject jp = new JSONObject(param);
		String params = jp.toString();
		TRTSLog.e(params);
		try {
			this.isNetConnect();
			String jsonString = HttpsUtils.post(Constants.SERVICE_URL+
					"/api/wljy/evaluationManage/evaluationOper", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");

			if ("success".equals(ret_status)) {

				// This reads ret_status again, which is always "success" in this branch, so like
				// the other calls the method returns "success".
				String exi = JsonUtils.getJsonValueToKey(jo, "ret_status");
				return exi;
			} else if ("error".equals(ret_status)) {
				throw new AppException(JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
	
	/**
	 * 修改评价-修改
	 * 
	 * @param param
	 * @throws AppException
	 */
	public String getEditEvalute(Map<String, Object> param) throws AppException {

		// Conversion and logging happen outside the try, so their exceptions are not wrapped.
		JSONObject jp = new JSONObject(param);
		String params = jp.toString();
		TRTSLog.e(params);
		try {
			this.isNetConnect();
			String jsonString = HttpsUtils.post(Constants.SERVICE_URL+
					"/api/wljy/evaluationManage/editEvaluation", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");

			if ("success".equals(ret_status)) {

				// This reads ret_status again, which is always "success" here, so the method
				// returns "success".
				String exi = JsonUtils.getJsonValueToKey(jo, "ret_status");
				return exi;
			} else if ("error".equals(ret_status)) {
				throw new AppException(JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
	
	/**
	 * 发布订单
	 */
	public Pushlish getPushlish(Map<String, Object> param ,String type) throws AppException {
		// Conversion and logging happen outside the try, so their exceptions are not wrapped.
		JSONObject jp = new JSONObject(param);
		String params =  jp.toString();
		// The bean is filled and returned only on success. Any failure throws, so callers never
		// get a partly filled Pushlish.
		Pushlish bean=new Pushlish();
		TRTSLog.e(params);
		try {
			this.isNetConnect();
			String jsonString = HttpsUtils
					.post(Constants.SERVICE_URL
							+ "/api/wljy/publish/saveOrders/"+type,
							params);
			JSONObject jo = JsonUtils.getJsonObject(jsonString);
			String ret_status = JsonUtils.getJsonValueToKey(jo, "ret_status");

			if ("success".equals(ret_status)) {
				bean.order_id=JsonUtils.getJsonValueToKey(jo, "order_id");
				bean.order_no=JsonUtils.getJsonValueToKey(jo, "order_no");
				bean.prepay=JsonUtils.getJsonValueToKey(jo, "prepay");
				bean.trx_poundage=JsonUtils.getJsonValueToKey(jo, "trx_poundage");
				bean.freeze=JsonUtils.getJsonValueToKey(jo, "freeze");
				bean.avlb_fund=JsonUtils.getJsonValueToKey(jo, "avlb_fund");
				
				return bean;
			} else if ("error".equals(ret_status)) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}
}
