#!/usr/bin/env python3
"""jetify.py CLASSFILE OLD=NEW...: renames class references in a compiled class's constant pool, as the
Android build's Jetifier does for libraries written against the support library (arouter-api's _ARouter
tells fragment routes apart by android.support.v4.app.Fragment; the app's fragments are AndroidX ones)."""
import struct, sys

path, pairs = sys.argv[1], [a.split('=', 1) for a in sys.argv[2:]]
data = open(path, 'rb').read()
count = struct.unpack('>H', data[8:10])[0]
out, i, n = [data[:10]], 10, 1
sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
while n < count:
    tag = data[i]
    if tag == 1:
        length = struct.unpack('>H', data[i + 1:i + 3])[0]
        text = data[i + 3:i + 3 + length].decode('utf-8', 'surrogatepass')
        for old, new in pairs:
            text = text.replace(old, new)
        raw = text.encode('utf-8', 'surrogatepass')
        out.append(bytes([1]) + struct.pack('>H', len(raw)) + raw)
        i += 3 + length
    else:
        out.append(data[i:i + 1 + sizes[tag]])
        i += 1 + sizes[tag]
    n += 2 if tag in (5, 6) else 1
out.append(data[i:])
open(path, 'wb').write(b''.join(out))
