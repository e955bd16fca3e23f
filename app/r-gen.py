#!/usr/bin/env python3
"""After aapt: make R of the app package the only big R class, and give every other package a tiny R
whose nested classes EXTEND the app's (static fields resolve through the superclass at run time,
and javac/kotlinc see them as inherited constants). This replaces aapt --extra-packages, which writes
a full 2+ MB copy of R.java per package (70 MB of sources for appcompat+material).
Also adds aliases for fields a library's R.txt wants but the sanitized resources lost
(R.styleable.X_android_lStar -> X_lStar).
Usage: r-gen.py <gen dir> <app package> <aars dir> <extra packages, colon separated>"""
import os, re, sys


def aar_dirs(aars):
    """folders holding one unpacked AAR (aars/<group path>/<artifact>/<version>/x.aar + its content)"""
    out = []
    for root, dirs, files in os.walk(aars):
        if any(f.endswith('.aar') for f in files):
            out.append(root); dirs[:] = []
    return sorted(out)

gen, app_pkg, aars, extra = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4]
r_path = os.path.join(gen, *app_pkg.split('.'), 'R.java')
src = open(r_path, encoding='utf-8').read()
src = re.sub(r'/\*\*.*?\*/', '', src, flags=re.S)            # drop aapt's huge javadoc
src = src.replace('public static final class ', 'public static class ')

classes = {}   # type -> set of field names
for m in re.finditer(r'public static class (\w+) \{(.*?)\n    \}', src, re.S):
    classes[m.group(1)] = set(re.findall(r'public static final int(?:\[\])? (\w+)\s*=', m.group(2)))

values = dict(re.findall(r'public static final int (\w+)\s*=\s*(\w+);', src))
pkgs = [p for p in extra.split(':') if p]
missing, aliases = [], {}
for d in aar_dirs(aars):
    rtxt, man = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
    if not (os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0 and os.path.isfile(man)):
        continue
    m = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read())
    if not m:
        continue
    pkgs.append(m.group(1))
    for line in open(rtxt, encoding='utf-8'):
        parts = line.split()
        if len(parts) < 3: continue
        typ, name = parts[1], parts[2]
        if name in classes.get(typ, ()): continue
        a = re.fullmatch(r'(\w+)_android_(\w+)', name)
        if typ == 'styleable' and a and (a.group(1) + '_' + a.group(2)) in classes['styleable']:
            aliases[name] = values[a.group(1) + '_' + a.group(2)]
        else:
            missing.append(f'{os.path.relpath(d, aars)}: {typ}.{name}')

if aliases:
    body = ''.join(f'        public static final int {n} = {v};\n' for n, v in sorted(aliases.items()))
    src = src.replace('    public static class styleable {\n', '    public static class styleable {\n' + body, 1)
open(r_path, 'w', encoding='utf-8').write(src)

for p in sorted(set(pkgs) - {app_pkg}):
    out = os.path.join(gen, *p.split('.'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    nested = ''.join(f'    public static final class {t} extends {app_pkg}.R.{t} {{ private {t}() {{}} }}\n'
                     for t in sorted(classes))
    open(out, 'w', encoding='utf-8').write(f'package {p};\n\npublic final class R {{\n    private R() {{}}\n{nested}}}\n')
print(f'r-gen: R for {app_pkg} + {len(set(pkgs) - {app_pkg})} packages extending it, '
      f'{len(aliases)} aliases, {len(missing)} R.txt fields missing' + (f' (e.g. {missing[:5]})' if missing else ''))
