"""Stand-in for an Appium server and its device, for tests where neither exists.

Answers on 127.0.0.1 the calls iuiutil makes: new and delete session, and the `mobile:` scripts
for files (kept per session; a folder comes back zipped), the keyboard and device keys; the page
source and a screenshot are drawn from that state. Usage: python3 stubs/appium.py [port]
(0 picks a free port); it prints the port.
"""
import base64, io, json, struct, sys, uuid, zipfile, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

sessions = {}


def png(keyboard, w=90, h=160):
    rows = b''.join(b'\0' + (b'\x33' if keyboard and y > h // 2 else b'\xee') * 3 * w
                    for y in range(h))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


def mobile(s, name, a):
    files = s['files']
    if name == 'pushFile':
        files[a['remotePath']] = base64.b64decode(a['payload'])
    elif name == 'pullFile':
        return base64.b64encode(files[a['remotePath']]).decode()
    elif name == 'pullFolder':
        folder, out = a['remotePath'].rstrip('/') + '/', io.BytesIO()
        with zipfile.ZipFile(out, 'w') as z:
            for path in filter(lambda p: p.startswith(folder), files):
                z.writestr(path[len(folder):], files[path])
        return base64.b64encode(out.getvalue()).decode()
    elif name == 'hideKeyboard':
        s['keyboard'] = False
    elif name == 'isKeyboardShown':
        return s['keyboard']
    elif name == 'pressKey':
        s['keys'] += f'<key code="{a["keycode"]}" long="{str(a.get("isLongPress", False)).lower()}"/>'
    else:
        raise KeyError(name)


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, value):
        body = json.dumps({'value': value}).encode()
        self.send_response(code)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        parts = self.path.strip('/').split('/')
        body = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))) or '{}')
        try:
            if parts == ['session']:
                c = body['capabilities']
                caps = dict(c.get('alwaysMatch', {}), **(c.get('firstMatch') or [{}])[0])
                sid = uuid.uuid4().hex
                sessions[sid] = {'keyboard': True, 'files': {}, 'keys': ''}
                return self.answer(200, {'sessionId': sid, 'capabilities': caps})
            s = sessions[parts[1]]
            if self.command == 'DELETE':
                del sessions[parts[1]]
                return self.answer(200, None)
            if parts[2:] == ['source']:
                return self.answer(200, f'<hierarchy keyboard="{s["keyboard"]}">{s["keys"]}'
                                        + ''.join(f'<file path="{p}"/>' for p in s['files'])
                                        + '</hierarchy>')
            if parts[2:] == ['screenshot']:
                return self.answer(200, base64.b64encode(png(s['keyboard'])).decode())
            if parts[2:] == ['execute', 'sync'] and body['script'].startswith('mobile: '):
                return self.answer(200, mobile(s, body['script'][8:], (body['args'] or [{}])[0]))
            raise KeyError(self.path)
        except KeyError as e:
            self.answer(404, {'error': 'unknown command', 'message': f'{e}', 'stacktrace': ''})

    do_GET = do_DELETE = do_POST

    def log_message(self, *args):
        pass


server = ThreadingHTTPServer(('127.0.0.1', int((sys.argv + ['4723'])[1])), Handler)
print(server.server_port, flush=True)
server.serve_forever()
