#!/usr/bin/python3
"""Stand-in for the app's own servers: api/service/upload/feedback.example on port 9080,
search.example and service.example on port 6080, and the portal and news pages on port 80
(files under stubs/portal/; the carriers' log-in and log-out check the accounts of the data file).
Answers from the request, stubs/server-data.json and what earlier requests posted (kept in memory).
Start: /usr/bin/python3 stubs/server.py (DES from Debian's python3-pycryptodome; port 80 needs root).
Prints "stand-in ready" once every port listens; stops on SIGTERM or Ctrl-C."""
import collections, hashlib, itertools, json, math, os, signal, threading, time
from Cryptodome.Cipher import DES
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
ASSETS = os.path.join(HERE, '..', 'src', 'main', 'assets')
PORTAL = os.path.join(HERE, 'portal')
API = 'http://api.example:9080'
with open(os.path.join(HERE, 'server-data.json'), encoding='utf-8') as f:
    D = json.load(f)

KEY = (D['CipherKey'].encode('utf-8') + bytes(8))[:8]

def encrypt(text):
    """Space-padded 8-byte blocks, DES/ECB, uppercase hex: StringCipher.encrypt."""
    data = text.encode('utf-8')
    data += b' ' * (-len(data) % 8)
    return DES.new(KEY, DES.MODE_ECB).encrypt(data).hex().upper()

def decrypt(hextext):
    try:
        plain = DES.new(KEY, DES.MODE_ECB).decrypt(bytes.fromhex(hextext))
        return plain.decode('utf-8').strip(' \t\r\n\0')
    except ValueError:
        raise Bad('invalid encrypted value')

class Bad(Exception):
    """A missing or invalid request parameter; answered with Status 1."""

# Data file lookups
PROV = {x['Code']: x for x in D['Provinces']}
CITY = {x['Code']: x for x in D['Cities']}
DIST = {x['Code']: x for x in D['Districts']}
BDS = {x['Code']: x for x in D['BusinessAreas']}
HOT = {h['Mac'].lower(): h for h in D['Hotspots']}
for h in D['Hotspots']:
    dist = DIST[BDS[h['BD']]['District']]
    h['_codes'] = {h['BD'], dist['Code'], dist['City'], CITY[dist['City']]['Province']}
SCRIPT_MD5 = {}
for s in D['Scripts']:
    path = os.path.join(ASSETS, s['File'])
    if os.path.isfile(path):
        with open(path, 'rb') as f:
            SCRIPT_MD5[s['File']] = hashlib.md5(f.read()).hexdigest()

# What earlier requests posted
LOCK = threading.Lock()
SEQ = itertools.count()
SHARES = {}      # mac (lower case) -> {IMSI -> share}
PHONES = {}      # IMSI -> phone number sent in PhoneNum
AREAS = {}       # IMSI -> carrier login area of the province last located in
DELIVERED = {}   # IMSI -> number of system messages already delivered
POSTED = collections.defaultdict(list)   # feedback, reports, uploads, un-shares
SESSIONS = {}    # (carrier, client address) -> account logged in on that carrier's portal

def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')

def need(p, *keys):
    vals = []
    for k in keys:
        v = str(p.get(k) or '').strip()
        if not v:
            raise Bad('missing parameter ' + k)
        vals.append(v)
    return vals if len(vals) > 1 else vals[0]

def num(p, k, default=None):
    v = p.get(k)
    if v in (None, '') and default is not None:
        return default
    try:
        return float(v)
    except (TypeError, ValueError):
        raise Bad('invalid parameter ' + k)

def js(p):
    """Head and Body of the json parameter."""
    try:
        j = json.loads(p['json'])
    except (KeyError, ValueError):
        raise Bad('missing or invalid parameter json')
    if not isinstance(j, dict) or not isinstance(j.get('Body'), dict):
        raise Bad('json needs a Body object')
    head = j.get('Head') if isinstance(j.get('Head'), dict) else {}
    learn(head.get('IMSI'), head.get('PhoneNum'))
    return head, j['Body']

def items(body, key):
    v = body.get(key)
    if not isinstance(v, list) or not all(isinstance(x, dict) for x in v):
        raise Bad(key + ' must be a list of objects')
    return v

def learn(imsi, phone):
    if imsi and phone:
        with LOCK:
            PHONES[str(imsi)] = str(phone)

def unread(imsi):
    return len(D['Messages']) - DELIVERED.get(imsi, 0)

def served(key):
    """The newest shared password of a MAC, or None."""
    return max(SHARES.get(key, {}).values(), key=lambda r: r['Seq'], default=None)

def meters(lat1, lng1, lat2, lng2):
    a = (math.sin(math.radians(lat2 - lat1) / 2) ** 2 + math.cos(math.radians(lat1))
         * math.cos(math.radians(lat2)) * math.sin(math.radians(lng2 - lng1) / 2) ** 2)
    return 12742000 * math.asin(math.sqrt(a))

def script_url(ssid, prov):
    for s in sorted(D['Scripts'], key=lambda s: s['ProvinceCode'] != prov):
        if s['WiFiName'] == ssid and s['ProvinceCode'] in (prov, 'default') and s['File'] in SCRIPT_MD5:
            return API + '/scripts/' + s['File']
    return ''

# api.example:9080 and its neighbours
def match(p):
    head, body = js(p)
    imsi = str(head.get('IMSI') or '')
    out, seen = [], set()
    with LOCK:
        for it in items(body, 'ResultList'):
            mac = str(it.get('Mac') or '')
            if not mac:
                raise Bad('ResultList item without Mac')
            key, h = mac.lower(), HOT.get(mac.lower(), {})
            s = served(key)
            if key in seen or not (h or s):
                continue
            seen.add(key)
            if s and s['IMSI'] != imsi:
                s['Users'].add(imsi)
            pw = s['Password'] if s else h.get('Password', '')
            lat, lng = (h['Lat'], h['Lng']) if h else (s['Lat'], s['Lng'])
            prov = CITY[DIST[BDS[h['BD']]['District']]['City']]['Province'] if h else ''
            out.append({'Mac': mac, 'Password': encrypt(pw) if pw else '',
                        'WiFiName': h.get('WiFiName') or s['WiFiName'],
                        'Capabilities': h.get('Capabilities') or s['Capabilities'],
                        'Coordinates': '%s,%s' % (lng, lat) if lat is not None else '',
                        'Location': h.get('Location', ''), 'WIFIDesc': h.get('WIFIDesc', ''), 'Tel': h.get('Tel', ''),
                        'MobileNum': PHONES.get(s['IMSI'], '') if s else '',
                        'CreateTime': h.get('UpdateTime') or s['Time'], 'UpdateTime': s['Time'] if s else h['UpdateTime'],
                        'PassageWayId': s['PassageWayId'] if s else '1', 'WiFiSource': '2' if s else '1',
                        'POIType': h.get('POIType', '16'), 'AuthFlag': h.get('AuthFlag', ''),
                        'ScriptURL': script_url(h.get('WiFiName') or s['WiFiName'], prov)})
        total = len(set(k for k, h in HOT.items() if h['Password']) | set(k for k in SHARES if served(k)))
        top = {'ShareTotal': str(total), 'TotalMessage': str(unread(imsi)),
               'LocalMobileNum': encrypt(PHONES[imsi]) if imsi in PHONES else ''}
    if not out:
        # A failed match, as the app takes it: Status 1, with the user's figures all the same.
        return {'Message': 'none of the scanned networks is known'}, dict(top, Status='1')
    return {'MatchedMac': out}, top

def sync(p):
    head, body = js(p)
    since = str(body.get('LastUpdateTime') or '')
    try:
        time.strptime(since, '%Y-%m-%d %H:%M:%S')
    except ValueError:
        raise Bad('invalid parameter LastUpdateTime')
    prov, kind = str(body.get('ProvinceCode') or ''), str(body.get('ScriptType') or '')
    out = [{'WiFiName': s['WiFiName'], 'ProvinceCode': s['ProvinceCode'], 'CityCode': s['CityCode'],
            'ScriptUrl': API + '/scripts/' + s['File'], 'ScriptMD5Code': SCRIPT_MD5[s['File']],
            'ScriptType': s['ScriptType'], 'Description': s['Description'], 'RedirectUrl': s['RedirectUrl'],
            'UpdateTime': s['UpdateTime'], 'IsEnabled': 1, 'ScriptFilterList': '', 'NeedCollect': s['NeedCollect']}
           for s in D['Scripts'] if s['File'] in SCRIPT_MD5 and s['ProvinceCode'] in (prov, 'default')
           and kind in ('', s['ScriptType']) and s['UpdateTime'] > since]
    return {'ScriptList': out, 'Message': '%d scripts updated since %s' % (len(out), since)}

def init(p):
    code = need(p, 'VersionCode')
    if not code.isdigit():
        raise Bad('invalid parameter VersionCode')
    app, imsi = D['App'], str(p.get('IMSI') or '')
    newer = app['VersionCode'] > int(code)
    mine = str(p.get('VersionName') or '').split('^$^')[-1]
    # UpdateType 1: a forced update (below MinVersionCode; the app offers to quit), 2: optional.
    return {'UpdateType': ('1' if int(code) < app['MinVersionCode'] else '2') if newer else '',
            'DownURL': API + '/joinwi/download/joinwi-%s.apk' % app['VersionName'] if newer else '',
            'VersionName': app['VersionName'], 'MessageCount': str(unread(imsi)),
            'UpdateContent': app['UpdateContent'] if newer else '',
            'Message': '发现新版本 %s' % app['VersionName'] if newer else '当前版本 %s 已是最新版本' % mine,
            'LocalMobileNum': PHONES.get(imsi, ''), 'Area': AREAS.get(imsi, ''),
            'OrderWlanRule': app['OrderWlanRule'], 'MatchedPasswdRule': app['MatchedPasswdRule']}

def apk(version):
    return b''.join(hashlib.sha256(('%s:%d' % (version, i)).encode()).digest() for i in range(64))

def messages(p):
    imsi = need(p, 'IMSI')
    with LOCK:
        new = D['Messages'][DELIVERED.get(imsi, 0):]
        DELIVERED[imsi] = len(D['Messages'])
    return {'UnRead': str(len(new)), 'SystemMessages': [
        {'Title': m['Title'], 'CreateTime': m['CreateTime'][11:16], 'CreateDate': m['CreateTime'][:10],
         'From': m['From'], 'MessageContent': m['MessageContent'], 'Type': m['Type'],
         'MessageType': m['MessageType']} for m in new]}

def faq(p):
    need(p, 'IMSI')
    return {'FaqList': D['Faq']}

def my_shares(imsi):
    return [(k, recs[imsi]) for k, recs in SHARES.items() if imsi in recs]

def summary(p):
    imsi = need(p, 'IMSI')
    with LOCK:
        mine = my_shares(imsi)
        used = sum(len(r['Users']) for k, r in mine)
        money = '%.2f' % (used * D['RewardPerUse'])
        return {'MyShare': {'Count': str(len(mine)), 'Used': str(used)},
                'MyRewards': {'AvailableMoney': money, 'SumMoney': money},
                'SystemMessage': {'ToRead': str(unread(imsi)), 'Count': str(len(D['Messages']))}}

def my_wifi(p):
    imsi = need(p, 'IMSI')
    with LOCK:
        out = [{'Mac': r['Mac'], 'WiFiName': r['WiFiName'], 'Address': HOT.get(k, {}).get('Location', ''),
                'UserCount': str(len(r['Users'])), 'OperateTime': r['Time'],
                'IsUsable': '1' if served(k) is r else '0'} for k, r in my_shares(imsi)]
    return {'MyWiFiList': out, 'Message': '%d shared hotspots' % len(out)}

def share(p):
    imsi, mac, name, pw = need(p, 'IMSI', 'MAC', 'WIFIName', 'PassWord')
    parts = mac.split(':')
    if len(parts) != 6 or not all(len(x) == 2 and all(c in '0123456789abcdefABCDEF' for c in x) for x in parts):
        raise Bad('invalid parameter MAC')
    plain, way = decrypt(pw), str(p.get('PassageWayId') or '1')
    if not plain or not way.isdigit():
        raise Bad('invalid parameter ' + ('PassageWayId' if plain else 'PassWord'))
    lng, lat = num(p, 'LocationX', 0.0) or None, num(p, 'LocationY', 0.0) or None
    with LOCK:
        recs = SHARES.setdefault(mac.lower(), {})
        old = recs.get(imsi)
        recs[imsi] = {'IMSI': imsi, 'Mac': mac, 'WiFiName': name, 'Capabilities': p.get('Capabilities', ''),
                      'PassageWayId': way, 'Password': plain, 'Lat': lat, 'Lng': lng, 'Time': now(),
                      'Seq': next(SEQ), 'Users': old['Users'] if old else set()}
    return {'ResultCode': '0', 'Message': 'success',
            'UserMessage': ('已更新热点 %s 的共享密码' if old else '感谢您共享热点 %s 的密码') % name}

def unshare(p, field):
    imsi, mac = need(p, 'IMSI', field)
    with LOCK:
        rec = SHARES.get(mac.lower(), {}).pop(imsi, None)
        if not rec:
            raise Bad('no share of %s by this user' % mac)
        POSTED['unshare'].append({'IMSI': imsi, 'Mac': mac, 'Time': now()})
    return rec

def delete_shared(p):
    rec = unshare(p, 'MAC')
    return {'ResultCode': '0', 'Message': 'success', 'UserMessage': '已删除热点 %s 的共享记录' % rec['WiFiName']}

def delete_oper(p):
    unshare(p, 'WlanMac')
    return {'Message': 'success'}

def feedback(p):
    imsi, kind, content = need(p, 'IMSI', 'FeedBackType', 'FeedBackContent')
    if not kind.isdigit():
        raise Bad('invalid parameter FeedBackType')
    with LOCK:
        POSTED['feedback'].append({'IMSI': imsi, 'Type': kind, 'Content': content,
                                   'Contact': p.get('Contact', ''), 'Time': now()})
    return {'Flag': '1'}

def navi(p):
    imsi, url = need(p, 'IMSI', 'PageURL')
    with LOCK:
        POSTED['navi'].append({'IMSI': imsi, 'PageURL': url, 'Time': now()})
        n = len(POSTED['navi'])
    return {'Message': 'page %d recorded' % n}

def report(name, key):
    def handle(p):
        head, body = js(p)
        got = items(body, key)
        with LOCK:
            POSTED[name].extend(dict(x, IMSI=head.get('IMSI', '')) for x in got)
        return 'success'
    return handle

def script_result(p):
    report('script', 'ReportList')(p)
    return {'Message': '%d script results received' % len(POSTED['script'])}

def upload(name):
    def handle(p):
        head, body = js(p)
        raw = p['_raw']
        with LOCK:
            POSTED[name].append({'Head': head, 'Body': body, 'Size': len(raw), 'Md5': hashlib.md5(raw).hexdigest()})
            msg = 'upload %d stored, %d bytes' % (len(POSTED[name]), len(raw))
        return {'Message': msg}, {'Message': msg}
    return handle

# search.example:6080 and service.example:6080
def place(code):
    d = DIST[code]
    c = CITY[d['City']]
    pr = PROV[c['Province']]
    return {'CityCode': c['Code'], 'CityName': c['Name'], 'DistrictCode': d['Code'], 'DistrictName': d['Name'],
            'ProvinceCode': pr['Code'], 'ProvinceName': pr['Name']}

def city(c):
    pr = PROV[c['Province']]
    return {'CityCode': c['Code'], 'CityName': c['Name'], 'ProvinceCode': pr['Code'], 'ProvinceName': pr['Name'],
            'District': [{'DistrictCode': d['Code'], 'DistrictName': d['Name']}
                         for d in D['Districts'] if d['City'] == c['Code']]}

def wifi(h, lat, lng):
    return {'WiFiType': h['AuthFlag'], 'WiFiName': h['WiFiName'], 'WiFiDesc': h['WIFIDesc'],
            'Location': h['Location'], 'Lng': str(h['Lng']), 'Lat': str(h['Lat']),
            'Distance': round(meters(lat, lng, h['Lat'], h['Lng'])), 'POIType': h['POIType'],
            'Tel': h['Tel'], 'LastTime': h['UpdateTime']}

def nearest_district(p):
    lat, lng = num(p, 'Lat'), num(p, 'Lng')
    d = min(D['Districts'], key=lambda d: meters(lat, lng, d['Lat'], d['Lng']))
    if meters(lat, lng, d['Lat'], d['Lng']) > 50000:
        raise Bad('no district known near %s,%s' % (lat, lng))
    return d['Code']

def location(p):
    kind = need(p, 'LocationType')
    if kind == '7':
        return {'LocationList': [{'ProvinceCode': x['Code'], 'ProvinceName': x['Name']} for x in D['Provinces']]}
    if kind == '0':
        return {'LocationList': [city(c) for c in D['Cities'] if c['Hot']]}
    if kind == '6':
        code = need(p, 'ProvinceCode')
        if code not in PROV:
            raise Bad('unknown ProvinceCode ' + code)
        return {'LocationList': [city(c) for c in D['Cities'] if c['Province'] == code]}
    if kind == '1':
        code = need(p, 'CityCode')
        if code not in CITY:
            raise Bad('unknown CityCode ' + code)
        return {'LocationList': [place(d['Code']) for d in D['Districts'] if d['City'] == code]}
    if kind == '5':
        here = place(nearest_district(p))
        if p.get('IMSI'):
            with LOCK:
                AREAS[p['IMSI']] = PROV[here['ProvinceCode']]['Area']
        return {'LocationList': [here]}
    # Any other type lists the hotspots of the named place, or matching the address, or near the point.
    lat, lng = num(p, 'Lat'), num(p, 'Lng')
    code, addr = p.get('LocationCode', ''), p.get('Address', '')
    found = [h for h in D['Hotspots'] if (code in h['_codes'] if code else
             addr in h['WiFiName'] + h['Location'] + h['WIFIDesc'] if addr else
             meters(lat, lng, h['Lat'], h['Lng']) <= 3000)]
    return {'MatchedWiFi': [wifi(h, lat, lng) for h in found]}

def bd(p):
    code = p.get('BDCode', '')
    if code:
        b = BDS.get(code)
        if not b:
            raise Bad('unknown BDCode ' + code)
        return {'LocationLng': b['Lng'], 'LocationLat': b['Lat'], 'MatchedWiFi':
                [wifi(h, b['Lat'], b['Lng']) for h in D['Hotspots'] if h['BD'] == code]}
    code = p.get('DistrictCode') or nearest_district(p)
    if code not in DIST:
        raise Bad('unknown DistrictCode ' + code)
    return {'DistrictList': [{'DistrictCode': code, 'DistrictName': DIST[code]['Name'], 'BDCode': b['Code'],
                              'BDName': b['Name']} for b in D['BusinessAreas'] if b['District'] == code]}

def nearby(p):
    lat, lng = num(p, 'Lat'), num(p, 'Lng')
    radius = num(p, 'Distance', 100 * 2 ** (18 - num(p, 'ZoomLevel', 15)))
    # 'A' (all types) and '0' ask for every type.
    kinds = set((p.get('WiFiType') or '').upper().replace(',', '')) - {'0', 'A'}
    found = sorted((h for h in D['Hotspots'] if meters(lat, lng, h['Lat'], h['Lng']) <= radius
                    and (not kinds or h['AuthFlag'] in kinds)), key=lambda h: meters(lat, lng, h['Lat'], h['Lng']))
    return {'MatchedWiFi': [wifi(h, lat, lng) for h in found]}

A, S = '/joinwi/action/', '/joinwi/servlet/'
ROUTES = {
    9080: {A + 'initAction': init, A + 'getSystemMessage': messages, A + 'getFAQListAction': faq,
           A + 'getPersonalSummary': summary, A + 'getMyWifiList': my_wifi, A + 'sharePasswd': share,
           A + 'deleteShareWifiOperate': delete_oper, A + 'deleteSharedWiFi': delete_shared,
           A + 'feedbackAction': feedback, A + 'webNaviRecord': navi,
           S + 'MatchAction': match, S + 'SyncScriptAction': sync,
           S + 'ReportConnectResultAction': report('connect', 'ReportList'),
           S + 'FailResetPasswordAction': report('failreset', 'FailResetList'),
           S + 'ReportScriptResultAction': script_result,
           S + 'UploadScriptErrorLogAction': upload('scripterror'), S + 'UploadAction': upload('upload')},
    6080: {'/search/action/searchLocationAction': location, '/hotspotSearch/action/searchLocationAction': location,
           '/locationSearch/action/searchLocationAction': location, '/search/action/searchBDAction': bd,
           '/hotspotSearch/action/searchBDAction': bd, '/hotspotSearch/action/SearchWiFiListByLevelAction': nearby},
}
TYPES = {'.html': 'text/html; charset=UTF-8', '.htm': 'text/html; charset=UTF-8', '.jsp': 'text/html; charset=UTF-8',
         '.js': 'application/javascript', '.css': 'text/css', '.png': 'image/png', '.gif': 'image/gif',
         '.jpg': 'image/jpeg', '.lua': 'text/plain; charset=UTF-8'}

class Handler(BaseHTTPRequestHandler):
    def send(self, code, data, ctype):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def static(self, root, path):
        name = os.path.normpath(path.lstrip('/') + ('index.html' if path.endswith('/') else ''))
        full = os.path.join(root, name)
        if name.startswith('..') or not os.path.isfile(full):
            return self.send(404, b'not found', 'text/plain')
        with open(full, 'rb') as f:
            self.send(200, f.read(), TYPES.get(os.path.splitext(full)[1], 'application/octet-stream'))

    def portal(self, path, p):
        """A carrier's page after log-in (its form's action) opens this client's session when the form's
        account and password are the data file's; its log-out page ends that session. Each answers a
        refusal page otherwise. Other portal pages are the files."""
        carrier, page = os.path.split(path.strip('/'))
        accounts = D['PortalAccounts'].get(carrier)
        if accounts is None or page not in ('result.html', 'logout.html'):
            return self.static(PORTAL, path)
        who = (carrier, self.client_address[0])
        with LOCK:
            if page == 'result.html':
                ok = p.get('user', '') in accounts and accounts[p['user']] == p.get('pwd')
                if ok:
                    SESSIONS[who] = p['user']
            else:
                ok = SESSIONS.pop(who, None) is not None
        return self.static(PORTAL, path if ok else 'refused.html' if page == 'result.html' else 'offline.html')

    def do_GET(self):
        url = urlsplit(self.path)
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        port = self.server.server_port
        p = dict(parse_qsl(url.query, keep_blank_values=True))
        if 'form-urlencoded' in (self.headers.get('Content-Type') or ''):
            p.update(parse_qsl(raw.decode('utf-8', 'replace'), keep_blank_values=True))
        if port == 80:
            return self.portal(url.path, p)
        if url.path.startswith('/scripts/') and os.path.basename(url.path) in SCRIPT_MD5:
            return self.static(ASSETS, os.path.basename(url.path))
        if url.path == '/joinwi/download/joinwi-%s.apk' % D['App']['VersionName']:
            return self.send(200, apk(D['App']['VersionName']), 'application/vnd.android.package-archive')
        handler = ROUTES.get(port, {}).get(url.path)
        if not handler:
            return self.send(404, b'not found', 'text/plain')
        learn(p.get('IMSI'), p.get('PhoneNum'))
        p['_raw'] = raw
        try:
            result = handler(p)
        except Bad as e:
            reply = {'Status': '1', 'Result': str(e) if port == 6080 else {'Message': str(e)}}
        else:
            if isinstance(result, str):
                return self.send(200, result.encode('utf-8'), 'text/plain; charset=UTF-8')
            result, top = result if isinstance(result, tuple) else (result, {})
            reply = dict({'Status': '0'}, **top, Result=result)
        self.send(200, json.dumps(reply, ensure_ascii=False).encode('utf-8'), 'application/json; charset=UTF-8')

    do_POST = do_GET

def main():
    stop = threading.Event()
    for sig in (signal.SIGTERM, signal.SIGINT):
        signal.signal(sig, lambda *a: stop.set())
    servers = [ThreadingHTTPServer(('127.0.0.1', port), Handler) for port in (9080, 6080, 80)]
    for s in servers:
        threading.Thread(target=s.serve_forever, daemon=True).start()
    print('stand-in ready', flush=True)
    while not stop.wait(0.5):
        pass
    for s in servers:
        s.shutdown()
        s.server_close()

if __name__ == '__main__':
    main()
