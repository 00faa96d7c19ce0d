package com.miterel.driver.bussiness;

import com.miterel.driver.adapter.mine.CanleInfo;
import com.miterel.driver.adapter.mine.ObjectionInfo;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.CarInfo;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.ui.center.entity.DetailsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method follows the same flow: check connectivity, POST to SERVICE_URL plus a path, and
 * parse the reply. It returns only when ret_status is "success" and otherwise throws AppException.
 */
@SuppressWarnings("deprecation")
public class DAQByHttp {
	
	/**
	 * 司机就位
	 * @param map
	 * @return
	 * @throws AppException
	 */
	public String getTruckPresent(Map<String,Object> map) throws AppException {
		// The request body is the map serialized as one JSON object.
		JSONObject json = new JSONObject(map);
		String json_str = json.toString();
		// Logs the full request body before it is sent.
		TRTSLog.e(json_str);
		try {
			// The connectivity check runs before the request is sent, so no POST is made when it
			// throws.
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/DvrMng/submitobj",json_str);
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				// This returns the ret_status value itself, which on this branch is always
				// "success".
				return JsonUtils.getJsonValueToKey(jo, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				// Both non-success branches throw the server's rpc_msg. The "" + prefix turns a
				// null value into the text "null".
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
	 * 单据详情
	 * @param map
	 * @return
	 * @throws AppException
	 */
	public DetailsInfo getTrukDetails(Map<String,String> map) throws AppException {
		// Created before the request. It is returned only when ret_status is "success", since
		// every other path throws.
		DetailsInfo info=new DetailsInfo();
		// The map's entries become the fields of the JSON request body.
		JSONObject json = new JSONObject(map);
		String json_str = json.toString();
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/DvrMng/showdetail/",json_str);
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				info.setN11(JsonUtils.getJsonValueToKey(jo, "n11"));//状态——不是界面显示
				info.setLogisId(JsonUtils.getJsonValueToKey(jo, "logisId"));//物流所还是物流商
				info.setState(JsonUtils.getJsonValueToKey(jo, "dvr_status"));
				info.setWeightLeft(JsonUtils.getJsonValueToKey(jo, "weight_unit_value"));
				info.setDelivery(JsonUtils.getJsonValueToKey(jo, "invoice_type_value"));//发票类别
				info.setPayType(JsonUtils.getJsonValueToKey(jo, "paytype"));//付款方式
				info.setWeight_max(JsonUtils.getJsonValueToKey(jo, "weight_max"));
				info.setUnloadFileCode(JsonUtils.getJsonValueToKey(jo, "unloadFileCode"));//回单批量上传使用
				info.setLoadFileCode(JsonUtils.getJsonValueToKey(jo, "loadFileCode"));//提货批量上传使用
				// If "data" is absent, jo2 is null. The reads below then fail and surface as the
				// generic "数据解析异常" AppException rather than returning a partly filled DetailsInfo.
				JSONObject jo2 =jo.optJSONObject("data");
					info.setDate(JsonUtils.getJsonValueToKey(jo2, "createDate"));//创建时间
					info.setNum2(JsonUtils.getJsonValueToKey(jo2, "num2"));//商品数量
					info.setN8(JsonUtils.getJsonValueToKey(jo2, "contractId"));//货运合同编号
					info.setFreightage(JsonUtils.getJsonValueToKey(jo2, "freightage"));
					info.setRealPrice(JsonUtils.getJsonValueToKey(jo2, "freightageReal"));//实际运费
					// Both N14 and Att60 come from the same "n12" key, so they always hold the
					// same value.
					info.setN14(JsonUtils.getJsonValueToKey(jo2, "n12"));//计价方式
					info.setLogisName(JsonUtils.getJsonValueToKey(jo2, "logisName"));//物流所名称
					info.setCarrman(JsonUtils.getJsonValueToKey(jo2, "clientName"));//承运方
					info.setStatus(JsonUtils.getJsonValueToKey(jo2, "status"));//状态
					info.setOrderNumber(JsonUtils.getJsonValueToKey(jo2, "dvrNo"));//派车单编号，单号
					info.setFreightNumber(JsonUtils.getJsonValueToKey(jo2, "contractNo"));//货运合同号
					info.setAtt60(JsonUtils.getJsonValueToKey(jo2, "n12"));//结算方式
					info.setConsigner(JsonUtils.getJsonValueToKey(jo2, "consigner"));//发货人
					info.setPhoneCon(JsonUtils.getJsonValueToKey(jo2, "phoneCon"));//发货人电话
					info.setCustCon(JsonUtils.getJsonValueToKey(jo2, "custCon"));//客户代码
					//实际的发货地址
					String dispatchPlace=JsonUtils.getJsonValueToKey(jo2, "provinceStN")+//发货人省
							JsonUtils.getJsonValueToKey(jo2, "cityStName")+//发货人城市
							JsonUtils.getJsonValueToKey(jo2, "countyStN");//发货人区
					info.setDispatchPlace(dispatchPlace);
					
					info.setRecipients(JsonUtils.getJsonValueToKey(jo2, "recipients"));//收货人
					info.setPhoneRe(JsonUtils.getJsonValueToKey(jo2, "phoneRe"));//收货人电话
					info.setCustRe(JsonUtils.getJsonValueToKey(jo2, "custRe"));//收货人地址
					//实际的收货地址
					String receiverPlace=JsonUtils.getJsonValueToKey(jo2, "provinceReN")+
							JsonUtils.getJsonValueToKey(jo2, "cityReName")+
							JsonUtils.getJsonValueToKey(jo2, "countyReN");
					info.setReceiverPlace(receiverPlace);
					info.setN6(JsonUtils.getJsonValueToKey(jo2, "weightUnit"));//交货单位（吨/个）
					info.setGivedate(JsonUtils.getJsonValueToKey(jo2, "givedate"));//要求交货时间
					info.setAtt59(JsonUtils.getJsonValueToKey(jo2, "giveReal"));//实际交货时间
					info.setN9(JsonUtils.getJsonValueToKey(jo2, "ladeReal"));//实际提货时间
					info.setGoodsName(JsonUtils.getJsonValueToKey(jo2, "goodsName"));//货物名称
					info.setExt_n3(JsonUtils.getJsonValueToKey(jo2, "ext_n3"));//是否要查看回单和提货单的标识，true：可查看，false：不可查看
					info.setShow_send_flag(JsonUtils.getJsonValueToKey(jo2, "show_send_flag"));//是否要查看签到单的标识，true：可查看，false：不可查看
					
					// A missing "goodsDetail" array makes jsar null, and the length call then
					// fails with the generic parse-error AppException. Each pass overwrites the
					// same fields, so only the last entry's values are kept. An empty array leaves
					// them unset.
					JSONArray jsar=jo2.optJSONArray("goodsDetail");
					for (int i = 0; i < jsar.length(); i++) {
						JSONObject job=jsar.optJSONObject(i);
						info.setFee3(JsonUtils.getJsonValueToKey(job, "seq"));//序号
						info.setGoodsClass(JsonUtils.getJsonValueToKey(job, "carNo"));//承运方车牌号
						info.setName(JsonUtils.getJsonValueToKey(job, "s2"));//送货司机
						info.setPapers(JsonUtils.getJsonValueToKey(job, "s3"));//司机身份证号
						info.setPhone(JsonUtils.getJsonValueToKey(job, "s4"));//联系方式
						info.setWeight(JsonUtils.getJsonValueToKey(job, "s11"));//提货数
						info.setWaitWeight(JsonUtils.getJsonValueToKey(job, "s12"));//交货数
						info.setCarryweight(JsonUtils.getJsonValueToKey(job, "s13"));//实际承运量
					}
			} else if ("error".equals(JsonUtils
					.getJsonValueToKey(jo, "ret_status"))) {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			} else {
				throw new AppException("" + JsonUtils.getJsonValueToKey(jo, "rpc_msg"));
			}
		}catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		// Reached only after a "success" reply has been parsed without error.
		return info;
	}
	/**
	 * 单据详情修改
	 */	
	public String getEditDetails(Map<String,String> map) throws AppException {
		JSONObject json = new JSONObject(map);
		String json_str = json.toString();
		// Logs the full request body before it is sent.
		TRTSLog.e(json_str);
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/DvrMng/edit",json_str);
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				// On success this returns the literal "success", the same value the other methods
				// return.
				return "success";
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				// Unlike the other branches, the rpc_msg value is passed without the "" + prefix.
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
	 * 车辆列表
	 * @param driverId
	 * @return
	 * @throws AppException
	 */
	public List<CarInfo> getCarDetails(String driverId) throws AppException {
		// Stays empty and is returned as is when the server sends an empty dictList.
		List<CarInfo> list=new ArrayList<CarInfo>();
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/pub/get_drivers/"+driverId, "");
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				// A missing "dictList" fails with the generic parse-error AppException. An empty
				// array returns an empty list.
				JSONArray ja=jo.optJSONArray("dictList");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jb=ja.optJSONObject(i);
					CarInfo info=new CarInfo();
					info.setName(JsonUtils.getJsonValueToKey(jb, "name"));
					info.setPapers(JsonUtils.getJsonValueToKey(jb, "idcard"));//身份证
					info.setPhone(JsonUtils.getJsonValueToKey(jb, "phone"));
					info.setId(JsonUtils.getJsonValueToKey(jb, "id"));
					list.add(info);
				}
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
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
		// Holds one CarInfo per dictList entry, in server order.
		return list;
	}
	/**
	 * 司机和车辆解除绑定
	 * @param driverId
	 * @param carId
	 * @return
	 * @throws AppException
	 */
	public String unbindCar(String driverId,String carId)throws AppException{
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/DriverMng/bindOrUnbindCar/unbind/"+driverId+"-"+carId, "");
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				return JsonUtils.getJsonValueToKey(jo, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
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
	 * 司机和车辆绑定
	 * @param driverId
	 * @param car
	 * @return
	 * @throws AppException
	 */
	public String bindCar(String driverId,String car)throws AppException{
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/DriverMng/bindOrUnbindCar/bind/"+driverId+"-"+car, "");
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				return JsonUtils.getJsonValueToKey(jo, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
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
	 * 取消交易
	 * @param dealId
	 * @param contractId
	 * @return
	 * @throws AppException
	 */
	public String getOrderCancle(String dealId,String contractId)throws AppException{
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/dealMng/cancelDeal/"+dealId+"-"+contractId, "");
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				return JsonUtils.getJsonValueToKey(jo, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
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
	 * 合同撤销详情
	 * @param logisId
	 * @param contractId
	 * @return
	 * @throws AppException
	 */
	public ObjectionInfo getCnaleApplyContract(String logisId,String contractId)throws AppException{
		// Returned only from the success branch; every other path throws.
		ObjectionInfo  info =new ObjectionInfo();
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/cancelContractManage/logistics/findContractDetail/"+logisId+"-"+contractId, "");
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				info.setDeposit_buy(JsonUtils.getJsonValueToKey(jo, "deposit_buy"));
				info.setDeposit_sell(JsonUtils.getJsonValueToKey(jo, "deposit_sell"));
				
				List<CanleInfo> list=new ArrayList<CanleInfo>();
				// A missing "objectionResult" fails the call. An empty array yields an
				// ObjectionInfo with an empty list.
				JSONArray ja=jo.optJSONArray("objectionResult");				
				for (int i = 0; i < ja.length(); i++) {
					CanleInfo can=new CanleInfo();
					JSONObject jp=ja.optJSONObject(i);
					can.setDescrip(JsonUtils.getJsonValueToKey(jp, "descrip"));//第i次违约原因
					can.setId(JsonUtils.getJsonValueToKey(jp, "id"));//Id
					can.setPenalty(JsonUtils.getJsonValueToKey(jp, "penalty"));//违约后果
					list.add(can);
				}
				// The list is attached even when empty.
				info.setInfos(list);
				return info;
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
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
	 * 电子合同撤销申请
	 * @param logisId
	 * @param contractId
	 * @return
	 * @throws AppException
	 */
	public String getRemoveCancle(String logisId,String contractId)throws AppException{
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/cancelContractManage/logistics/cancelContractCancel/"+logisId+"-"+contractId, "");
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				return JsonUtils.getJsonValueToKey(jo, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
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
	 * 电子合同申请回复,合同撤销，拒绝
	 * @param logisId
	 * @param contractId
	 * @return
	 * @throws AppException
	 */
	public String getRemoveRefuse(String logisId,String contractId)throws AppException{
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/cancelContractManage/logistics/cancelConctractRefuse/"+logisId+"-"+contractId, "");
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				return JsonUtils.getJsonValueToKey(jo, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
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
	 * 电子合同申请回复,合同撤销，同意
	 * @param logisId
	 * @param contractId
	 * @return
	 * @throws AppException
	 */
	public String getRemoveSure(String logisId,String contractId)throws AppException{
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/cancelContractManage/logistics/cancelConctractAgree/"+logisId+"-"+contractId, "");
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				return JsonUtils.getJsonValueToKey(jo, "ret_status");
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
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
	 * 异议详情展示
	 * @param logisId
	 * @param dvrNo
	 * @param objectionId
	 * @return
	 * @throws AppException
	 */
	public ObjectionInfo  getWindeyDetails(String logisId,String dvrNo,String objectionId)throws AppException{
		// Returned only when ret_status is "success".
		ObjectionInfo info=new ObjectionInfo();
		try {
			isNetConnect();
			String results = HttpsUtils.post(Constants.SERVICE_URL
					+ "/api/wljy/inspectionObjectionManage/logistics/findInspectionObjectionDetail/"+logisId+"-"+dvrNo+"-"+objectionId, "");
			JSONObject jo = JsonUtils.getJsonObject(results);
			if ("success".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				info.setN10(JsonUtils.getJsonValueToKey(jo, "status_yy"));/**状态*/
				info.setState(JsonUtils.getJsonValueToKey(jo, "status_value"));
				info.setStatus(JsonUtils.getJsonValueToKey(jo, "status_yy_value"));
				info.setN7(JsonUtils.getJsonValueToKey(jo, "create_date"));//创建时间
				info.setOrderNumber(JsonUtils.getJsonValueToKey(jo, "dvr_no"));//订单号
				info.setObjectionType(JsonUtils.getJsonValueToKey(jo, "objectionType_value"));//异议类别
				info.setTreat_idea_value(JsonUtils.getJsonValueToKey(jo, "treat_idea_value"));//处理意见
				info.setDeposit_buy(JsonUtils.getJsonValueToKey(jo, "deposit_buy"));//买方保证金
				info.setDeposit_sell(JsonUtils.getJsonValueToKey(jo, "deposit_sell"));
				// If objectionDetailDtoModel is absent, json is null and the reads below fail into
				// the generic parse-error AppException.
				JSONObject json=jo.optJSONObject("objectionDetailDtoModel");
					info.setTerminal(JsonUtils.getJsonValueToKey(json, "objRt"));/**终端*/
					info.setFreightNumber(JsonUtils.getJsonValueToKey(json, "objNo"));/**货运合同号*/
					info.setGoodsType(JsonUtils.getJsonValueToKey(json, "objType"));
					info.setN14(JsonUtils.getJsonValueToKey(json, "treatDir"));/**处理要求单位*/
					info.setCarrier(JsonUtils.getJsonValueToKey(json, "sellerName"));/**卖方*/
					info.setLogisName(JsonUtils.getJsonValueToKey(json, "operName"));/**发货所名称*/
					info.setDate(JsonUtils.getJsonValueToKey(json, "objLimit"));//提出异议的期限
					info.setPresenter(JsonUtils.getJsonValueToKey(json, "presenter"));
					info.setGivedate(JsonUtils.getJsonValueToKey(json, "demurDate"));/**要求交货日期*/
					info.setData3(JsonUtils.getJsonValueToKey(json, "date3"));/**派车日*/
					info.setN6(JsonUtils.getJsonValueToKey(json, "treatDate"));/**处理期限*/
					info.setNum2(JsonUtils.getJsonValueToKey(json, "objDesc"));/**检验异议*/
					info.setRemark(JsonUtils.getJsonValueToKey(json, "remark"));/*发货所意见处理*/
					info.setInvoiceType(JsonUtils.getJsonValueToKey(json, "resultDTOModel"));//发票类型
					info.setObjid(JsonUtils.getJsonValueToKey(json, "objId"));//异议id
					info.setFee3(JsonUtils.getJsonValueToKey(json, "fee3"));
					List<CanleInfo> list=new ArrayList<CanleInfo>();
					// The penalty list is read from the top-level response, not from
					// objectionDetailDtoModel. A missing "objectionResult" array fails the whole
					// call with the generic parse-error AppException.
					JSONArray ja=jo.optJSONArray("objectionResult");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject job=ja.optJSONObject(i);
						CanleInfo can=new CanleInfo();
						can.setDescrip(JsonUtils.getJsonValueToKey(job, "descrip"));
						can.setPenalty(JsonUtils.getJsonValueToKey(job, "penalty"));
						can.setId(JsonUtils.getJsonValueToKey(job, "id"));
						can.setInvoice(JsonUtils.getJsonValueToKey(job, "checkdate"));
						list.add(can);
					}
					// The list is attached even when empty, so callers get an empty list rather
					// than none.
					info.setInfos(list);
			} else if ("error".equals(JsonUtils.getJsonValueToKey(jo, "ret_status"))) {
				// An "error" status throws the fixed message "0100" here, not the server's
				// rpc_msg. Any other non-success status still carries rpc_msg.
				throw new AppException("0100");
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
		return info;
	}
}
