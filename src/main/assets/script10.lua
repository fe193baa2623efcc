-- ChinaNet: log-in and log-out on the ChinaNet portal pages, password request page and SMS rules.
local portal = "http://portal.example/chinanet/"

function connectUrl() return portal .. "login.html" end
function disconnectUrl() return portal .. "logout.html" end
function openUrl() return portal .. "open.html" end

-- milliseconds
function getConnectTimeout() return 30000 end
function getDisconnectTimeout() return 15000 end
function getSMSTimeout() return 60000 end

-- log-out page; "0": pages after log-in are not saved for upload
function getLogoutAndSwitch() return portal .. "logout.html", "0" end

-- markers of the log-in page and of the page after log-in that holds the log-out link
function verifyConnAndDisconnPage() return "chinanetLoginForm", "chinanetLogoutLink" end

-- start of the alert that the page after log-in shows
function verifyConnectedJS() return "登录成功", "", "" end

-- run in the log-in page: fills account and password in and submits
function connOverrideHtmlBody(user, pwd)
	return "var f=document.getElementById('chinanetLoginForm');f.user.value='" .. user
		.. "';f.pwd.value='" .. pwd .. "';f.submit();"
end

-- run in the password request page: fills the phone number in and asks for the password
-- (the log-in page also strips it as a regular expression; it matches nothing there)
function openOverrideHtmlBody(phone)
	return "document.getElementById('phone').value='" .. phone
		.. "';document.getElementById('getPswBtn').click();"
end

-- marker of the password request page
function verifyOpenPage() return "getPswBtn" end

-- marker and start of the alert of the log-out page
function verifyDisconnectedPage() return "chinanetLoggedOut" end
function verifyDisconnectedJS() return "下线成功", "", "" end

-- password reply "您的WLAN密码是123456。": marker and length of the password
function getSMSAccountAndPwdRule() return "密码是", "6" end
-- regular expression whose whole match is the password
function getOpenPwdReg() return "(?<=密码是)\\d{6}" end

-- SMS number and text that ask the usage
function getCheckSendCodeAndNumber() return "10001", "CXWLAN" end

function openDescription()
	return "自动开通将在电信WLAN页面用您的手机号码申请密码, 密码短信会被自动读取."
end

function getIsCheckOrNot() return "1" end

function getCheckAccount()
	local number, text = getCheckSendCodeAndNumber()
	return "将发送短信" .. text .. "到" .. number .. "查询本月WLAN剩余时长."
end
