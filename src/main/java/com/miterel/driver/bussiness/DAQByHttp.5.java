package com.miterel.driver.bussiness;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.TrxOrderGoodsExt;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.ui.center.entity.DetailsInfo;
import com.miterel.driver.ui.center.entity.InvoiceInfo;
import com.miterel.driver.view.wheelwidget.data.ManagerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @category 数据访问层 （DAQ: Data Access and Query）
 */
public class DAQByHttp {

	
	/**
	 * Must be set before any list query. If it is null, the rows_count assignment throws inside
	 * the try, and the caller sees only 数据解析异常 even after a successful response.
	 */
	public BaseApplication globalProcessor;
	
	/**
	 * 根据查询条件，获取调运列表
	 * @param param
	 * @return
	 * @throws AppException
	 */
	public List<ManagerInfo> getTruking(Map<String, Object> param)throws AppException {

		List<ManagerInfo> managerInfos = new ArrayList<ManagerInfo>();
		// These steps run outside the try, so anything they throw reaches the caller unwrapped
		// rather than as AppException.
		JSONObject datajson = new JSONObject(param);
		String jsonparams = datajson.toString();
		// Logs the full request body at error level on every call.
		TRTSLog.e(jsonparams);

		try {
			// Runs before the post, so if it throws, no request is sent.
			isNetConnect();
			// 返回数据解析并封装到集合中
			String JSON = HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/DvrMng/querydvr", jsonparams);

			JSONObject json = JsonUtils.getJsonObject(JSON);
			// 解析返回数据
			if ("success".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
				// This shared count is overwritten by every list query. It is set before the rows
				// are read, so it changes even when parsing then fails. optInt gives 0 when
				// rows_count is absent.
				globalProcessor.total_rows_count = json.optInt("rows_count");
				// A success reply without resultlist makes optJSONArray return null.
				// result.length() then throws, and the call fails as a parse error. An empty array
				// yields an empty list.
				JSONArray result = json.optJSONArray("resultlist");

				for (int i = 0; i < result.length(); i++) {

					ManagerInfo info = new ManagerInfo();

					JSONObject obj = result.optJSONObject(i);
					// When the province and city names match, the city is left out. Province A,
					// city A, county B gives "AB"; province A, city C, county B gives "ACB". If
					// the province value is null this comparison throws, and the whole page fails
					// as a parse error.
					if (JsonUtils.getJsonValueToKey(obj, "province_st_n").equals(JsonUtils.getJsonValueToKey(obj, "city_st_name"))) {
						info.setStartPlace(JsonUtils.getJsonValueToKey(obj, "province_st_n")+JsonUtils.getJsonValueToKey(obj, "county_st_n"));
					}else{
						info.setStartPlace(JsonUtils.getJsonValueToKey(obj, "province_st_n")+JsonUtils.getJsonValueToKey(obj, "city_st_name")+JsonUtils.getJsonValueToKey(obj, "county_st_n"));
					}
					// The destination follows the same rule, comparing province_re_n with
					// city_re_name.
					if (JsonUtils.getJsonValueToKey(obj, "province_re_n").equals(JsonUtils.getJsonValueToKey(obj, "city_re_name"))) {
						info.setEndPlace(JsonUtils.getJsonValueToKey(obj, "province_re_n")+JsonUtils.getJsonValueToKey(obj, "county_re_n"));
					}else{
						info.setEndPlace(JsonUtils.getJsonValueToKey(obj, "province_re_n")+JsonUtils.getJsonValueToKey(obj, "city_re_name")+JsonUtils.getJsonValueToKey(obj, "county_re_n"));
					}
					info.setState(JsonUtils.getJsonValueToKey(obj, "status_value"));
					info.setWeight(JsonUtils.getJsonValueToKey(obj, "weight"));
					info.setWeightvalue(JsonUtils.getJsonValueToKey(obj, "weight_unit_value"));
					info.setPrice(JsonUtils.getJsonValueToKey(obj, "num2"));//运费
					info.setName(JsonUtils.getJsonValueToKey(obj, "goods_name"));
					info.setId(JsonUtils.getJsonValueToKey(obj, "dvr_id"));//id
					info.setPayment(JsonUtils.getJsonValueToKey(obj,
							"pay_type_value"));//支付
					
					info.setStuff(JsonUtils.getJsonValueToKey(obj, "goods_type_value"));
					info.setCompany(JsonUtils.getJsonValueToKey(obj, "n12"));
					managerInfos.add(info);
				}
			} else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {

				// The error branch and any other ret_status throw the same way. The "" prefix
				// turns a null rpc_msg into the text "null" rather than leaving the message null.
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw  e;
		}catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}

		// Empty when the server returns an empty resultlist.
		return managerInfos;
	}


	/**
	 * 根据查询条件，获取解约列表
	 * @param param
	 * @return
	 * @throws com.miterel.driver.mylib.application.AppException 
	 */
	public List<ManagerInfo> getRemovepact(Map<String, Object> param)throws AppException {

		List<ManagerInfo> infos = new ArrayList<ManagerInfo>();
		JSONObject dataJson = new JSONObject(param);
		String JSONdata = dataJson.toString();
		TRTSLog.e(JSONdata);
		try {
			isNetConnect();

			// 返回数据解析并封装到集合中
			String JSON = HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/cancelContractManage/logistics/queryCancelContract", JSONdata);

			JSONObject json = JsonUtils.getJsonObject(JSON);
			// 解析返回数据
			if ("success".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
				globalProcessor.total_rows_count = json.optInt("rows_count");

				JSONArray result = json.optJSONArray("resultlist");

				for (int i = 0; i < result.length(); i++) {

					ManagerInfo info = new ManagerInfo();
					JSONObject obj = result.optJSONObject(i);
					info.setStuff(JsonUtils.getJsonValueToKey(obj, "buyer_name"));
					info.setState(JsonUtils.getJsonValueToKey(obj, "status_value"));
					info.setName(JsonUtils.getJsonValueToKey(obj, "seller_name"));
					info.setTime(JsonUtils.getJsonValueToKey(obj,"demur_date"));
					// Here the id comes from objectionid and the number from contract_no. Stuff
					// holds the buyer and name holds the seller.
					info.setId(JsonUtils.getJsonValueToKey(obj, "objectionid"));
					info.setNumber(JsonUtils.getJsonValueToKey(obj, "contract_no"));
					infos.add(info);
				}
			} else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {

				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw  e;
		}catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return infos;
	}
	
	/**
	 * 根据查询条件，获取验收异议列表
	 * @param param
	 * @return
	 * @throws AppException
	 */
	public List<ManagerInfo> getWindey(Map<String, Object> param)throws AppException {

		List<ManagerInfo> infos = new ArrayList<ManagerInfo>();
		JSONObject dataJson = new JSONObject(param);
		String JSONdata = dataJson.toString();
		TRTSLog.e(JSONdata);
		try {
			isNetConnect();

			// 返回数据解析并封装到集合中
			String JSON = HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/inspectionObjectionManage/logistics/queryCancelContract", JSONdata);

			JSONObject json = JsonUtils.getJsonObject(JSON);
			// 解析返回数据
			if ("success".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
				globalProcessor.total_rows_count = json.optInt("rows_count");

				JSONArray result = json.optJSONArray("resultlist");

				for (int i = 0; i < result.length(); i++) {

					ManagerInfo info = new ManagerInfo();

					JSONObject obj = result.optJSONObject(i);
					info.setStuff(JsonUtils.getJsonValueToKey(obj, "buyer_name"));
					info.setState(JsonUtils.getJsonValueToKey(obj, "status_value"));
					info.setName(JsonUtils.getJsonValueToKey(obj, "seller_name"));
					info.setTime(JsonUtils.getJsonValueToKey(obj,"demur_date"));
					info.setId(JsonUtils.getJsonValueToKey(obj, "objectionid"));
					// Same mapping as the cancel list, except that the number comes from obj_no.
					info.setNumber(JsonUtils.getJsonValueToKey(obj, "obj_no"));
					// In this list the price field carries contract_id.
					info.setPrice(JsonUtils.getJsonValueToKey(obj, "contract_id"));
					infos.add(info);
				}
			} else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {

				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw  e;
		}catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return infos;
	}
	/**
	 * 根据查询条件，获取票据异议
	 * @param param
	 * @return
	 * @throws AppException
	 */
	public List<ManagerInfo> getTicket(Map<String, Object> param)throws AppException {

		List<ManagerInfo> infos = new ArrayList<ManagerInfo>();
		JSONObject dataJson = new JSONObject(param);
		String JSONdata = dataJson.toString();
		TRTSLog.e(JSONdata);
		try {
			isNetConnect();

			// 返回数据解析并封装到集合中
			String JSON = HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/ticketObjectionManage/logistics/queryCancelContract", JSONdata);

			JSONObject json = JsonUtils.getJsonObject(JSON);
			// 解析返回数据
			if ("success".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
				globalProcessor.total_rows_count = json.optInt("rows_count");

				JSONArray result = json.optJSONArray("resultlist");

				for (int i = 0; i < result.length(); i++) {

					ManagerInfo info = new ManagerInfo();

					JSONObject obj = result.optJSONObject(i);
					// Of the list queries, only this one sets presenter.
					info.setPresenter(JsonUtils.getJsonValueToKey(obj,"presenter"));
					info.setStuff(JsonUtils.getJsonValueToKey(obj, "buyer_name"));
					info.setState(JsonUtils.getJsonValueToKey(obj, "status_value"));
					info.setName(JsonUtils.getJsonValueToKey(obj, "seller_name"));
					info.setTime(JsonUtils.getJsonValueToKey(obj,"demur_date"));
					info.setId(JsonUtils.getJsonValueToKey(obj, "objectionid"));
					info.setNumber(JsonUtils.getJsonValueToKey(obj, "obj_no"));
					infos.add(info);
				}
			} else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {

				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw  e;
		}catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return infos;
	}
	/**
	 * 根据查询条件，获取我的评价
	 * @param param
	 * @return
	 * @throws AppException
	 */
	public List<ManagerInfo> getEvaluate(Map<String, Object> param)throws AppException {

		List<ManagerInfo> infos = new ArrayList<ManagerInfo>();
		JSONObject dataJson = new JSONObject(param);
		String JSONdata = dataJson.toString();
		TRTSLog.e(JSONdata);
		try {
			isNetConnect();

			// 返回数据解析并封装到集合中
			String JSON = HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/evaluationManage/queryEvaluation", JSONdata);
			JSONObject json = JsonUtils.getJsonObject(JSON);
			// 解析返回数据
			if ("success".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
				globalProcessor.total_rows_count = json.optInt("rows_count");

				JSONArray result = json.optJSONArray("resultlist");

				for (int i = 0; i < result.length(); i++) {

					ManagerInfo info = new ManagerInfo();

					JSONObject obj = result.optJSONObject(i);
					// Stuff holds other_name and name holds client_name; time is read from date6.
					info.setStuff(JsonUtils.getJsonValueToKey(obj, "other_name"));
					info.setState(JsonUtils.getJsonValueToKey(obj, "status_value"));
					info.setName(JsonUtils.getJsonValueToKey(obj, "client_name"));
					info.setTime(JsonUtils.getJsonValueToKey(obj,"date6"));
					info.setPrice(JsonUtils.getJsonValueToKey(obj, "freightage"));
					info.setId(JsonUtils.getJsonValueToKey(obj, "contract_id"));
					info.setNumber(JsonUtils.getJsonValueToKey(obj, "contract_no"));
					info.setWeight(JsonUtils.getJsonValueToKey(obj, "date6"));
					infos.add(info);
				}
			} else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {

				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw  e;
		}catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return infos;
	}
	
	
	/**
	 * 获取议价单详情
	 * @param discuss_id
	 * @param order_id
	 * @return
	 * @throws AppException
	 */
	public DetailsInfo getNegDetails(String discuss_id,String order_id)throws AppException {
		// Returned only on success. Every other path throws, so a partly filled object never
		// reaches the caller.
		DetailsInfo info = new DetailsInfo();
		try {
			isNetConnect();
			// 返回数据解析并封装到集合中
			String JSON = HttpsUtils.post(Constants.SERVICE_URL+"/api/wljy/discussMng/getDiscussDetail/"+discuss_id+"-"+order_id,"");
			JSONObject json = JsonUtils.getJsonObject(JSON);
			// 解析返回数据
			if ("success".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {
				JSONObject mJSONObject = json.optJSONObject("trxDiscussDetailExt");
				
				TrxOrderGoodsExt trxdetailsext = new TrxOrderGoodsExt();	
				trxdetailsext.setGoodsSource(JsonUtils.getJsonValueToKey(mJSONObject, "goodsSource"));
				trxdetailsext.setExtPayType(JsonUtils.getJsonValueToKey(mJSONObject, "extPayType"));
				trxdetailsext.setOilCardType(JsonUtils.getJsonValueToKey(mJSONObject, "oilCardType"));	//油卡类型
				trxdetailsext.setOilCardValue(JsonUtils.getJsonValueToKey(mJSONObject, "oilCardValue"));
				trxdetailsext.setManagementFee(JsonUtils.getJsonValueToKey(mJSONObject, "managementFee"));
				trxdetailsext.setPoundDifference(JsonUtils.getJsonValueToKey(mJSONObject, "poundDifference"));
				
				info.setTrxOrderGoodsExt(trxdetailsext);
				
				JSONObject mJSONObject1 = json.optJSONObject("invoice");//发票
				InvoiceInfo invoice = new InvoiceInfo();
				invoice.setAddr(JsonUtils.getJsonValueToKey(mJSONObject1, "addr"));
				invoice.setAreaName(JsonUtils.getJsonValueToKey(mJSONObject1, "areaName"));
				invoice.setAreaNo(JsonUtils.getJsonValueToKey(mJSONObject1, "areaNo"));
				invoice.setCityNo(JsonUtils.getJsonValueToKey(mJSONObject1, "cityNo"));
				invoice.setCompany(JsonUtils.getJsonValueToKey(mJSONObject1, "company"));
				invoice.setCountryNo(JsonUtils.getJsonValueToKey(mJSONObject1, "countryNo"));
				invoice.setCountyNo(JsonUtils.getJsonValueToKey(mJSONObject1, "countyNo"));
				invoice.setPostCode(JsonUtils.getJsonValueToKey(mJSONObject1, "postCode"));
				invoice.setShipName(JsonUtils.getJsonValueToKey(mJSONObject1, "shipName"));
				invoice.setShipPhone(JsonUtils.getJsonValueToKey(mJSONObject1, "shipPhone"));
				invoice.setTaxAccount(JsonUtils.getJsonValueToKey(mJSONObject1, "taxAccount"));
				invoice.setTaxAddr(JsonUtils.getJsonValueToKey(mJSONObject1, "taxAddr"));
				invoice.setTaxBank(JsonUtils.getJsonValueToKey(mJSONObject1, "taxBank"));
				invoice.setTaxid(JsonUtils.getJsonValueToKey(mJSONObject1, "taxid"));
				invoice.setTaxPhone(JsonUtils.getJsonValueToKey(mJSONObject1, "taxPhone"));
				
				info.setInvoice(invoice);
				
				info.setOrderWeight(JsonUtils.getJsonValueToKey(json, "orderWeight"));
				info.setTotalPrice(JsonUtils.getJsonValueToKey(json,"totalPrice"));
				info.setOrderNumber(JsonUtils.getJsonValueToKey(json,"discussNo"));
				info.setPapers(JsonUtils.getJsonValueToKey(json,"orderNo"));//订单号

				info.setFreightNumber(JsonUtils.getJsonValueToKey(json,"freightNo"));
				info.setState(JsonUtils.getJsonValueToKey(json,"statusValue"));//状态
				
				info.setStatus(JsonUtils.getJsonValueToKey(json, "status"));//状态码
				info.setLogisName(JsonUtils.getJsonValueToKey(json, "logisName"));//货运
				info.setFlagdrv(JsonUtils.getJsonValueToKey(json, "clientName"));//大客户名
				info.setN8(JsonUtils.getJsonValueToKey(json, "n8"));
				info.setN20(JsonUtils.getJsonValueToKey(json, "n15"));


				info.setLinkman(JsonUtils.getJsonValueToKey(json, "linkman"));
				info.setContactPhone(JsonUtils.getJsonValueToKey(json, "contactPhone"));
				info.setConsigner(JsonUtils.getJsonValueToKey(json, "consigner"));	
				info.setPhoneCon(JsonUtils.getJsonValueToKey(json, "phoneCon"));
				info.setCustCon(JsonUtils.getJsonValueToKey(json, "custCon"));
				
				// Unlike getTruking, all three parts are always joined. Province A, city A, county
				// B gives "AAB".
				info.setDispatchPlace(JsonUtils.getJsonValueToKey(json,"provinceStN")+JsonUtils.getJsonValueToKey(json,"cityStName")+JsonUtils.getJsonValueToKey(json,"countyStN"));//起运地
				info.setTerminal(JsonUtils.getJsonValueToKey(json, "n20"));
				
				info.setRecipients(JsonUtils.getJsonValueToKey(json, "recipients"));	
				info.setPhoneRe(JsonUtils.getJsonValueToKey(json, "phoneRe"));
				info.setCustRe(JsonUtils.getJsonValueToKey(json, "custRe"));
				
				// The destination uses the same unconditional three-part join.
				info.setReceiverPlace(JsonUtils.getJsonValueToKey(json,"provinceReN")+JsonUtils.getJsonValueToKey(json,"cityReName")+JsonUtils.getJsonValueToKey(json,"countyReN"));//目的地
				info.setGoodsType(JsonUtils.getJsonValueToKey(json,"goodsTypeValue"));
				info.setGoodsClass(JsonUtils.getJsonValueToKey(json, "goodsClassValue"));
				info.setGoodsName(JsonUtils.getJsonValueToKey(json, "goodsName"));
				info.setMinOrder(JsonUtils.getJsonValueToKey(json, "weightStart"));
				info.setWeight(JsonUtils.getJsonValueToKey(json, "weight"));
				info.setWeightLeft(JsonUtils.getJsonValueToKey(json, "weightLeft"));
				info.setDelivery(JsonUtils.getJsonValueToKey(json, "n18"));
				info.setInvoiceType(JsonUtils.getJsonValueToKey(json, "invoiceTypeValue"));
				
				//费用条款		
				info.setPayType(JsonUtils.getJsonValueToKey(json, "payType"));
				info.setSettlement(JsonUtils.getJsonValueToKey(json, "n19"));
				info.setNum2(JsonUtils.getJsonValueToKey(json, "num2"));
				info.setFreightage(JsonUtils.getJsonValueToKey(json, "freightage"));	//运费
				info.setNum3(JsonUtils.getJsonValueToKey(json, "num3"));
				info.setCarrybail(JsonUtils.getJsonValueToKey(json, "carrybail"));
			
				info.setN6(JsonUtils.getJsonValueToKey(json, "n6"));
				info.setN7(JsonUtils.getJsonValueToKey(json, "n7"));
				info.setN9(JsonUtils.getJsonValueToKey(json, "n9"));
				info.setN10(JsonUtils.getJsonValueToKey(json, "n10"));
				info.setN14(JsonUtils.getJsonValueToKey(json, "n14"));
				
				info.setAtt58(JsonUtils.getJsonValueToKey(json, "att58"));
				info.setAtt59(JsonUtils.getJsonValueToKey(json, "att59"));
				info.setAtt60(JsonUtils.getJsonValueToKey(json, "att60"));

				info.setRemark(JsonUtils.getJsonValueToKey(json, "remark"));
				info.setFileCode(JsonUtils.getJsonValueToKey(json, "fileCode"));
				
				// These two fields carry the weight unit text and the weight unit code.
				info.setMyevaluate(JsonUtils.getJsonValueToKey(json,"weightUnitValue"));
				info.setMyevastate(JsonUtils.getJsonValueToKey(json,"weightUnit"));
			} else if ("error".equals(JsonUtils.getJsonValueToKey(json, "ret_status"))) {

				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			}else{
				throw new AppException(""+JsonUtils.getJsonValueToKey(json, "rpc_msg"));
			
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw  e;
		}catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return info;
	}

}
