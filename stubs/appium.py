"""Stand-in for an Appium server and device, on 127.0.0.1: python3 stubs/appium.py [port]"""
import base64, io, json, struct, sys, uuid, zipfile, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

sessions = {}
b64 = lambda data: base64.b64encode(data).decode()


def png(s, w=90, h=160):
    rows = b''.join(b'\0' + (b'\3' if s['keyboard'] and y > h / 2 else b'\xee') * 3 * w
                    for y in range(h))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return b64(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
               + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


def pull_folder(files, folder):
    out = io.BytesIO()
    with zipfile.ZipFile(out, 'w') as z:
        for path in filter(lambda p: p.startswith(folder), files):
            z.writestr(path[len(folder):], files[path])
    return b64(out.getvalue())


SCRIPTS = {
    'pushFile': lambda s, a: s['files'].update({a['remotePath']: base64.b64decode(a['payload'])}),
    'pullFile': lambda s, a: b64(s['files'][a['remotePath']]),
    'pullFolder': lambda s, a: pull_folder(s['files'], a['remotePath'].rstrip('/') + '/'),
    'hideKeyboard': lambda s, a: s.update(keyboard=False),
    'isKeyboardShown': lambda s, a: s['keyboard'],
    'pressKey': lambda s, a: s['keys'].append((a['keycode'], a.get('isLongPress', False))),
    'source': lambda s, a: f'<device keyboard="{s["keyboard"]}" keys="{s["keys"]}"/>',
    'screenshot': lambda s, a: png(s),
}


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def do_POST(self):
        _, sid, *call = self.path.strip('/').split('/') + ['']
        body = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))) or '{}')
        value, code = None, 200
        if not sid:
            c, sid = body['capabilities'], uuid.uuid4().hex
            sessions[sid] = {'keyboard': True, 'files': {}, 'keys': []}
            value = {'sessionId': sid, 'capabilities': dict(c.get('alwaysMatch', {}),
                                                            **(c.get('firstMatch') or [{}])[0])}
        elif self.command == 'DELETE':
            sessions.pop(sid)
        else:
            name = body['script'].removeprefix('mobile: ') if call[0] == 'execute' else call[0]
            try:
                value = SCRIPTS[name](sessions[sid], (body.get('args') or [{}])[0])
            except KeyError as e:
                value, code = {'error': 'unknown command', 'message': str(e)}, 404
        out = json.dumps({'value': value}).encode()
        self.send_response(code)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    do_GET = do_DELETE = do_POST


server = ThreadingHTTPServer(('127.0.0.1', int((sys.argv + ['4723'])[1])), Handler)
print(server.server_port, flush=True)
server.serve_forever()
