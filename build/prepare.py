#!/usr/bin/env python3
"""Android part of the Maven build (run in generate-sources).

1. Unpacks every AAR that Maven copied to target/aars and puts its classes on the class path
   (target/classes).
2. Rewrites the AARs' resources into a form Debian's aapt (aapt 1) links.
3. Merges the AARs' manifests into src/main/AndroidManifest.xml.
4. Links all resources with aapt against the framework: R.java for the app, an R class for each
   library package (same ids), and target/resources.ap_ for Robolectric.
5. Writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
AARS = os.path.join(TARGET, 'aars')
UNPACKED = os.path.join(TARGET, 'aar')
RES_OUT = os.path.join(TARGET, 'aar-res')
CLASSES = os.path.join(TARGET, 'classes')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.player.boke'
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
KNOWN_QUALIFIERS = {'land', 'port', 'night', 'notnight', 'large', 'small', 'xlarge', 'normal', 'ldrtl',
                    'ldltr', 'long', 'notlong', 'round', 'notround', 'car', 'television', 'watch', 'desk',
                    'appliance', 'vrheadset', 'ldpi', 'mdpi', 'hdpi', 'xhdpi', 'xxhdpi', 'xxxhdpi',
                    'anydpi', 'nodpi', 'tvdpi', 'keyshidden', 'keysexposed', 'touch', 'notouch', 'finger'}


def log(msg):
    print('[prepare] ' + msg, flush=True)


def unpack_aars():
    names = []
    for aar in sorted(os.listdir(AARS)):
        if not aar.endswith('.aar'):
            continue
        name = aar[:-4]
        names.append(name)
        dest = os.path.join(UNPACKED, name)
        if os.path.isdir(dest):
            continue
        with zipfile.ZipFile(os.path.join(AARS, aar)) as z:
            z.extractall(dest)
        jars = [os.path.join(dest, 'classes.jar')]
        libs = os.path.join(dest, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        if member.endswith('.kotlin_module'):
                            # Kotlin finds top-level functions through these; keep one per AAR.
                            target = os.path.join(CLASSES, 'META-INF', name + '-' + os.path.basename(member))
                            os.makedirs(os.path.dirname(target), exist_ok=True)
                            with open(target, 'wb') as out:
                                out.write(z.read(member))
                        elif member.endswith('.class') or not member.startswith('META-INF/'):
                            z.extract(member, CLASSES)
    return names


def keep_dir(dirname):
    parts = dirname.split('-')[1:]
    if not parts:
        return True
    first = parts[0]
    if first.startswith('b+'):
        return False
    if re.fullmatch(r'[a-z]{2,3}', first) and first not in KNOWN_QUALIFIERS:
        return False
    return True


def rewrite_values(text, macros):
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>\s*', '', text)
    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]*)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]*)">(-?[0-9.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def fix_styleable(m):
        body = m.group(0)
        seen = set()

        def attr(a):
            name = re.search(r'name="([^"]*)"', a.group(0)).group(1)
            if name in seen:
                return ''
            seen.add(name)
            if name.startswith('android:'):
                return '<attr name="%s"/>' % name
            return a.group(0)
        return re.sub(r'<attr\b[^>]*?/>', attr, body)
    text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', fix_styleable, text, flags=re.S)
    return text


def rewrite_resources(name):
    src = os.path.join(UNPACKED, name, 'res')
    dest = os.path.join(RES_OUT, name)
    if not os.path.isdir(src):
        return None
    if os.path.isdir(dest):
        return dest if os.listdir(dest) else None
    macros = {}
    for d in os.listdir(src):
        if d.startswith('values'):
            for f in os.listdir(os.path.join(src, d)):
                t = open(os.path.join(src, d, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]*)">([^<]*)</macro>', t):
                    macros[m.group(1)] = m.group(2).strip()
    id_refs = set()
    plus_ids = set()
    for d in os.listdir(src):
        if not keep_dir(d):
            continue
        os.makedirs(os.path.join(dest, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            path = os.path.join(src, d, f)
            if not f.endswith('.xml'):
                shutil.copy(path, os.path.join(dest, d, f))
                continue
            text = open(path, encoding='utf-8').read()
            for _ in range(5):
                text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            if d.startswith('values'):
                text = rewrite_values(text, macros)
            else:
                id_refs.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', text))
                plus_ids.update(re.findall(r'"@\+id/([A-Za-z0-9_]+)"', text))
            open(os.path.join(dest, d, f), 'w', encoding='utf-8').write(text)
    if id_refs:
        os.makedirs(os.path.join(dest, 'values'), exist_ok=True)
        with open(os.path.join(dest, 'values', 'zz_declared_ids.xml'), 'w') as out:
            out.write('<resources>\n')
            for i in sorted(id_refs):
                out.write('  <item type="id" name="%s"/>\n' % i)
            out.write('</resources>\n')
    return dest if os.path.isdir(dest) else None


def build_lstar():
    out = os.path.join(TARGET, 'lstar')
    apk = os.path.join(TARGET, 'lstar.apk')
    if os.path.exists(apk):
        return apk
    os.makedirs(os.path.join(out, 'res', 'values'), exist_ok=True)
    open(os.path.join(out, 'AndroidManifest.xml'), 'w').write(
        '<manifest xmlns:android="%s" package="android"/>\n' % ANDROID_NS)
    open(os.path.join(out, 'res', 'values', 'values.xml'), 'w').write(
        '<resources>\n  <attr name="lStar" format="float"/>\n'
        '  <public type="attr" name="lStar" id="0x01010647"/>\n</resources>\n')
    subprocess.check_call(['aapt', 'package', '-f', '-x', '-M', os.path.join(out, 'AndroidManifest.xml'),
                           '-S', os.path.join(out, 'res'), '-F', apk])
    return apk


def merge_manifests(names):
    ET.register_namespace('android', ANDROID_NS)
    ET.register_namespace('tools', 'http://schemas.android.com/tools')
    app = ET.parse(os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'))
    root = app.getroot()
    application = root.find('application')
    have = {(e.tag, e.get('{%s}name' % ANDROID_NS)) for e in root.iter()}
    packages = {}
    for name in names:
        path = os.path.join(UNPACKED, name, 'AndroidManifest.xml')
        if not os.path.exists(path):
            continue
        text = open(path, encoding='utf-8').read().replace('${applicationId}', APP_PACKAGE)
        lib = ET.fromstring(text)
        packages[name] = lib.get('package')
        for e in lib:
            if e.tag in ('uses-permission', 'permission'):
                key = (e.tag, e.get('{%s}name' % ANDROID_NS))
                if key not in have:
                    have.add(key)
                    root.insert(0, e)
        lib_app = lib.find('application')
        if lib_app is not None:
            for e in lib_app:
                key = (e.tag, e.get('{%s}name' % ANDROID_NS))
                if e.tag in ('provider', 'service', 'receiver', 'activity') and key not in have:
                    have.add(key)
                    application.append(e)
    for e in root.iter():
        for k in [k for k in e.attrib if k.startswith('{http://schemas.android.com/tools}')]:
            del e.attrib[k]
    merged = os.path.join(TARGET, 'AndroidManifest.xml')
    app.write(merged, encoding='utf-8', xml_declaration=True)
    return merged, packages


def read_symbols(path):
    symbols = {}
    for line in open(path, encoding='utf-8'):
        parts = line.strip().split(' ', 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_library_r(package, lib_symbols, app_symbols):
    classes = {}
    for (rtype, rname) in lib_symbols:
        if (rtype, rname) in app_symbols:
            classes.setdefault(rtype, []).append((rname, app_symbols[(rtype, rname)]))
    if not classes:
        return
    out_dir = os.path.join(GEN, *package.split('.'))
    os.makedirs(out_dir, exist_ok=True)
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(classes):
        lines.append('  public static final class %s {' % rtype)
        for rname, (jtype, value) in sorted(classes[rtype]):
            if jtype == 'int[]':
                lines.append('    public static final int[] %s = %s;' % (rname, value))
            else:
                lines.append('    public static final int %s = %s;' % (rname, value))
        lines.append('  }')
    lines.append('}')
    open(os.path.join(out_dir, 'R.java'), 'w').write('\n'.join(lines) + '\n')


def link(names, packages):
    res_dirs = [os.path.join(BASE, 'src', 'main', 'res')]
    for name in names:
        d = rewrite_resources(name)
        if d:
            res_dirs.append(d)
    lstar = build_lstar()
    merged, _ = merge_manifests(names)
    if os.path.isdir(GEN):
        shutil.rmtree(GEN)
    os.makedirs(GEN)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '--min-sdk-version', '21',
           '--max-res-version', '29', '-M', merged]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '-I', lstar, '-J', GEN, '--output-text-symbols', TARGET,
            '-F', os.path.join(TARGET, 'resources.ap_')]
    subprocess.check_call(cmd)
    app_symbols = read_symbols(os.path.join(TARGET, 'R.txt'))
    done = {APP_PACKAGE}
    for name in names:
        package = packages.get(name)
        rtxt = os.path.join(UNPACKED, name, 'R.txt')
        if not package or package in done or not os.path.exists(rtxt):
            continue
        done.add(package)
        write_library_r(package, read_symbols(rtxt), app_symbols)
    config_dir = os.path.join(CLASSES, 'com', 'android', 'tools')
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, 'test_config.properties'), 'w') as out:
        out.write('android_merged_manifest=%s\n' % merged)
        out.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        out.write('android_custom_package=%s\n' % APP_PACKAGE)


def main():
    os.makedirs(CLASSES, exist_ok=True)
    names = unpack_aars()
    log('%d AARs unpacked' % len(names))
    packages = {}
    for name in names:
        path = os.path.join(UNPACKED, name, 'AndroidManifest.xml')
        if os.path.exists(path):
            m = re.search(r'package="([^"]+)"', open(path, encoding='utf-8').read())
            if m:
                packages[name] = m.group(1)
    link(names, packages)
    log('resources linked')


if __name__ == '__main__':
    sys.exit(main())
