-- CMCC: log-in and log-out on the CMCC portal pages, SMS rules for opening WLAN.
local portal = "http://portal.example/cmcc/"

function connectUrl() return portal .. "login.html" end

-- milliseconds
function getConnectTimeout() return 30000 end
function getDisconnectTimeout() return 15000 end
function getSMSTimeout() return 60000 end

-- log-out page; "0": pages after log-in are not saved for upload
function getLogoutAndSwitch() return portal .. "logout.html", "0" end

-- markers of the log-in page and of the page after log-in that holds the log-out form
function verifyConnAndDisconnPage() return "cmccLoginForm", "cmccLogoutForm" end

-- added before </body> of the log-in page: fills account and password in and submits
function connOverrideHtmlBody(user, pwd)
	return "<script>var f=document.getElementById('cmccLoginForm');f.user.value='" .. user
		.. "';f.pwd.value='" .. pwd .. "';f.submit();</script>"
end

-- added before </body> of the saved page after log-in: submits its log-out form
function disconnectOverrideHtmlBody()
	return "<script>document.getElementById('cmccLogoutForm').submit();</script>"
end

-- start of the alert that the log-out page shows
function verifyDisconnectedJS() return "下线成功", "", "" end

-- SMS number and text that open WLAN, reset the password, ask the usage
function getOperatorSendCodeAndNumber() return "10086", "KTWLAN" end
function getResetCodeAndNumber() return "10086", "CZWLANMM" end
function getCheckSendCodeAndNumber() return "10086", "CXWLAN" end

-- open reply "您的WLAN账号是13800138000，密码是123456。": marker and length of account and password
function getSMSAccountAndPwdRule() return "账号是", "11", "密码是", "6" end
-- reset reply "您的WLAN新密码是654321。": marker and length of the password
function getResetAccountAndPwdRule() return "密码是", "6" end

-- regular expressions whose whole match is the password
function getOpenPwdReg() return "(?<=密码是)\\d{6}" end
function getResetPwdReg() return "(?<=密码是)\\d{6}" end

function openDescription()
	local number, text = getOperatorSendCodeAndNumber()
	return "自动开通将发送短信" .. text .. "到" .. number .. "开通移动WLAN业务, 回复短信中的密码会被自动读取."
end

function getIsCheckOrNot() return "1" end

function getCheckAccount()
	local number, text = getCheckSendCodeAndNumber()
	return "将发送短信" .. text .. "到" .. number .. "查询本月WLAN剩余时长."
end
