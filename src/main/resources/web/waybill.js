// 两个页面共用：打印运单并显示面单图片或返回信息
function val(id) { return document.getElementById(id).value; }
function show(text) { document.getElementById('message').textContent = text; }

function postJson(url, body) {
	return fetch(url, {method: 'POST', body: body}).then(function (resp) {
		if (!resp.ok) { throw new Error('请求失败: HTTP ' + resp.status + ' ' + resp.statusText); }
		return resp.json();
	});
}

function printWaybills(waybills) {
	var images = document.getElementById('images');
	images.innerHTML = '';
	show('');
	var url = '/sf/waybill/print?output=' + encodeURIComponent(val('output'))
		+ '&templateType=' + encodeURIComponent(val('templateType'));
	postJson(url, JSON.stringify(waybills)).then(function (answer) {
		if (!Array.isArray(answer.result)) { show(answer.result); return; }
		answer.result.forEach(function (png) {
			var img = document.createElement('img');
			img.src = 'data:image/png;base64,' + png;
			images.appendChild(img);
		});
	}).catch(function (e) { show(e.message); });
}

function printTyped() {
	var waybills;
	try { waybills = JSON.parse(val('waybills')); } catch (e) { show('运单JSON格式错误: ' + e.message); return; }
	printWaybills(waybills);
}

var imported = [];

function upload() {
	var form = new FormData();
	form.append('file', document.getElementById('file').files[0]);
	postJson('/sf/waybill/excel', form).then(function (result) {
		imported = result.data || [];
		document.getElementById('mailNos').textContent = '已读取运单: ' + imported.map(function (w) { return w.mailNo; }).join(', ');
		document.getElementById('fail').hidden = !result.failExcelPath;
		document.getElementById('fail').href = '/' + result.failExcelPath;
	}).catch(function (e) { show(e.message); });
}

function printImported() {
	imported.forEach(function (w) { w.appId = val('appId'); w.appKey = val('appKey'); });
	printWaybills(imported);
}
