#!/usr/bin/env python3
"""Rewrite unpacked AAR res/ folders (in place) so that Debian's aapt v1 (Android 10 era) accepts them.
Idempotent. Usage: aar-res-fix.py <aars dir> [max api level of framework-res, default 29]
 1. <id name="x"/> (aapt2 short form)             -> <item type="id" name="x"/>
 2. <macro name="m">v</macro> (aapt2 only)       -> removed; every @macro/m replaced by v
 3. duplicate <attr> inside one <declare-styleable> -> first kept (aapt v1 rejects duplicates)
 4. resource folders qualified -vNN with NN > max api -> removed (they use newer android: resources);
    colors/dimens/bools/integers/drawables defined only there get a neutral placeholder in values/
 5. android:lStar (API 31): dropped from styleables, android:lStar="x" -> app:lStar="x" in color
    state lists (core's own lStar attr; r-gen.py aliases R.styleable.*_android_lStar to *_lStar)
 6. <attr format=".." name="android:x"/> in a styleable    -> format dropped (v1: "already been defined")
 7. forward references @id/x in layouts etc.      -> @+id/x (v1 wants an id defined before use)
 8. <dimen name="x">30%</dimen>                    -> <item type="dimen" format="fraction" ...>
"""
import os, re, shutil, sys


def aar_dirs(aars):
    """folders holding one unpacked AAR (aars/<group path>/<artifact>/<version>/x.aar + its content)"""
    out = []
    for root, dirs, files in os.walk(aars):
        if any(f.endswith('.aar') for f in files):
            out.append(root); dirs[:] = []
    return sorted(out)

aars = sys.argv[1]
max_api = int(sys.argv[2]) if len(sys.argv) > 2 else 29
res_dirs = [os.path.join(d, 'res') for d in aar_dirs(aars) if os.path.isdir(os.path.join(d, 'res'))]

ID_RE = re.compile(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)')
MACRO_RE = re.compile(r'\s*<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
STYLEABLE_RE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR_RE = re.compile(r'\s*<attr\s+name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', re.S)
LSTAR_ATTR_RE = re.compile(r'\s*<attr\s+name="android:lStar"[^>]*?/>')
ANDROID_ATTR_FORMAT_RE = re.compile(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"')
FRACTION_DIMEN_RE = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>')
FWD_ID_RE = re.compile(r'"@id/')
LSTAR_XML_RE = re.compile(r'\s+android:lStar="[^"]*"')
API_RE = re.compile(r'-v(\d+)$')

def xml_files(res):
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml'):
                yield os.path.join(root, f)

# 4. drop folders for API levels the framework-res.apk does not know; keep the R fields of what
#    was only defined there with a neutral placeholder in values/ (library code may name them)
NAMED_RE = re.compile(r'<(color|dimen|bool|integer|string|style|item)\s+name="([^"]+)"(?:\s+type="(\w+)")?')
def defined(res, keep):
    out = set()
    for d in os.listdir(res):
        if not keep(d): continue
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            if d.startswith('values'):
                for tag, name, typ in NAMED_RE.findall(open(p, encoding='utf-8').read()):
                    out.add((typ or tag, name))
            else:
                out.add((d.split('-')[0], f.split('.')[0]))
    return out
PLACEHOLDER = {'color': '<color name="{}">#FF808080</color>', 'dimen': '<dimen name="{}">0dp</dimen>',
               'bool': '<bool name="{}">false</bool>', 'integer': '<integer name="{}">0</integer>',
               'drawable': '<drawable name="{}">#00000000</drawable>'}
stubs_total = 0
for res in res_dirs:
    too_new = lambda d: bool(API_RE.search(d)) and int(API_RE.search(d).group(1)) > max_api
    lost = defined(res, too_new) - defined(res, lambda d: not too_new(d))
    for d in [d for d in os.listdir(res) if too_new(d)]:
        shutil.rmtree(os.path.join(res, d))
    stubs = sorted(PLACEHOLDER[t].format(n) for t, n in lost if t in PLACEHOLDER)
    if stubs:
        os.makedirs(os.path.join(res, 'values'), exist_ok=True)
        with open(os.path.join(res, 'values', 'zz_api%d_stubs.xml' % max_api), 'w', encoding='utf-8') as fh:
            fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n    ' + '\n    '.join(stubs) + '\n</resources>\n')
        stubs_total += len(stubs)

# 2a. collect macros (material defines them in values/values.xml)
macros = {}
for res in res_dirs:
    for f in xml_files(res):
        if '/values' in f:
            for name, value in MACRO_RE.findall(open(f, encoding='utf-8').read()):
                macros[name] = value.strip()
def expand(v, depth=0):
    m = re.fullmatch(r'@macro/(\w+)', v)
    return expand(macros[m.group(1)], depth + 1) if m and depth < 10 else v
macro_ref = re.compile(r'@macro/(\w+)')

def dedup_styleable(m):
    seen, out = set(), []
    body = m.group(2)
    pos = 0
    for a in ATTR_RE.finditer(body):
        out.append(body[pos:a.start()])
        if a.group(1) not in seen:
            seen.add(a.group(1)); out.append(a.group(0))
        pos = a.end()
    out.append(body[pos:])
    return m.group(1) + ''.join(out) + m.group(3)

changed = 0
for res in res_dirs:
    for f in xml_files(res):
        s = open(f, encoding='utf-8').read()
        t = ID_RE.sub(r'<item type="id" name="\1"/>', s)
        t = MACRO_RE.sub('', t)
        if macros:
            t = macro_ref.sub(lambda m: expand('@macro/' + m.group(1)), t)
        if '<declare-styleable' in t:
            t = STYLEABLE_RE.sub(dedup_styleable, t)
        t = ANDROID_ATTR_FORMAT_RE.sub(r'<attr name="\1"', t)
        t = FRACTION_DIMEN_RE.sub(r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
        if '/values' not in f:
            t = FWD_ID_RE.sub('"@+id/', t)
        t = LSTAR_ATTR_RE.sub('', t)
        if LSTAR_XML_RE.search(t):
            t = LSTAR_XML_RE.sub(lambda m: m.group(0).replace('android:lStar', 'app:lStar'), t)
            if 'xmlns:app=' not in t:
                t = re.sub(r'(<selector\b)', r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"', t, count=1)
        if t != s:
            open(f, 'w', encoding='utf-8').write(t); changed += 1
print(f"aar-res-fix: {len(res_dirs)} res dirs, {len(macros)} macros inlined, {changed} files rewritten, {stubs_total} placeholders for API>{max_api}-only resources")
