// 运输跟踪 (indexTY.html, indexCY.html): lists the member's dispatch orders on one side (tstc_ind "1" the
// shipper's, "2" the carrier's) with their state and latest tracking node, read from the server's
// dispatch endpoints with the session that the app hands in. The menu numbers gate the list and the node.
function track(tstcInd, sessionId, serUrl, listMenu, nodeMenu) {
	var list = document.getElementById("list");
	list.innerHTML = "";
	if (!listMenu) {
		show(list, "对不起，您没有查看权限，请联系管理员赋权");
		return;
	}
	var api = serUrl + "/api/wljy/DvrMng/";
	post(list, api + "querydvr?sessionid=" + sessionId, JSON.stringify({tstc_ind: tstcInd}), function (json) {
		if (json.resultlist.length == 0) {
			show(list, "暂无派车单");
		}
		json.resultlist.forEach(function (row) {
			var line = show(list, row.goods_name + " " + row.province_st_n + row.city_st_name + " → "
					+ row.province_re_n + row.city_re_name + " " + row.status_value);
			if (nodeMenu) {
				post(list, api + "getfollowdvrinfo/" + row.dvr_id + "?sessionid=" + sessionId, "", function (nodes) {
					var node = nodes.resultlist[nodes.resultlist.length - 1];
					line.textContent += node ? " 最新节点：" + node.s2 + " " + node.s4 + node.s5 + node.s6 + " " + node.remark
							: " 暂无跟踪节点";
				});
			}
		});
	});
}

// Posts the JSON body; hands on the reply when its ret_status is success, else shows its rpc_msg.
function post(list, url, body, done) {
	var xhr = new XMLHttpRequest();
	xhr.open("POST", url);
	xhr.setRequestHeader("Content-Type", "application/json");
	xhr.onload = function () {
		var json = JSON.parse(xhr.responseText);
		if (json.ret_status == "success") {
			done(json);
		} else {
			show(list, json.rpc_msg);
		}
	};
	xhr.send(body);
}

function show(list, text) {
	var p = document.createElement("p");
	p.textContent = text;
	list.appendChild(p);
	return p;
}
