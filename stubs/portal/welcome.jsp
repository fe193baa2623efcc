<!-- Portal stand-in: the home page that the browser tab opens. -->
<html><head><meta charset="utf-8"><title>WLAN</title></head>
<body>
<p>欢迎使用WLAN.</p>
<a href="http://news.portal.example/news.html">新闻</a>
</body></html>
