#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

1. Copies src/main/java, less the pom's left-out list (unless compileAll), to target/src-main.
2. Unpacks each AAR that Maven resolved (target/aars.txt): its classes.jar and libs/*.jar go to
   target/classes, its res/ to aapt.
3. Runs Debian's aapt (API 29 framework) over the app's res and the AARs' res: R.java for
   com.sydarix.app, the binary resources Robolectric loads, and each library's R from its R.txt
   with the app's final ids; compiles them into target/classes.
4. Writes Robolectric's com/android/tools/test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')  # set from the build's directory in main()
APP = 'com.sydarix.app'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def copy_sources(compile_all, left_out):
    src, dst = os.path.join(ROOT, 'src/main/java'), os.path.join(T, 'src-main')
    shutil.rmtree(dst, ignore_errors=True)
    skip = [] if compile_all else [p.strip('/') for p in left_out]
    for d, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), src)
            if any(rel == p or rel.startswith(p + '/') for p in skip):
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(d, f), os.path.join(dst, rel))


def fix_library_values(res):
    for d, _, files in os.walk(res):
        if not os.path.basename(d).startswith('values'):
            continue
        for f in files:
            p = os.path.join(d, f)
            s = open(p, encoding='utf-8').read()
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            t = re.sub(r'<attr [^>]*name="android:[^>]*>',
                       lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), t)
            if t != s:
                open(p, 'w', encoding='utf-8').write(t)


def unpack_aars():
    aars = []
    listing = open(os.path.join(T, 'aars.txt')).read().strip()
    classes = os.path.join(T, 'classes')
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(set(filter(None, listing.split(os.pathsep)))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, 'aars', name)
        if not os.path.exists(os.path.join(out, '.done')):
            shutil.rmtree(out, ignore_errors=True)
            zipfile.ZipFile(aar).extractall(out)
            if os.path.isdir(os.path.join(out, 'res')):
                fix_library_values(os.path.join(out, 'res'))
            open(os.path.join(out, '.done'), 'w').close()
        if not os.path.exists(os.path.join(classes, '.aars', name)):
            jars = [os.path.join(out, 'classes.jar')]
            libs = os.path.join(out, 'libs')
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
            for j in jars:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/') or n.endswith('.kotlin_module')])
            os.makedirs(os.path.join(classes, '.aars'), exist_ok=True)
            open(os.path.join(classes, '.aars', name), 'w').close()
        pkg = None
        manifest = os.path.join(out, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            pkg = m and m.group(1)
        aars.append((out, pkg))
    return aars


def app_res_copy():
    """aapt v1 has no res/navigation: graphs go to res/xml, @navigation/ becomes @xml/."""
    src, dst = os.path.join(ROOT, 'src/main/res'), os.path.join(T, 'res-app')
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst)
    dedupe_values(dst)
    nav = os.path.join(dst, 'navigation')
    graphs = []
    if os.path.isdir(nav):
        os.makedirs(os.path.join(dst, 'xml'), exist_ok=True)
        for f in os.listdir(nav):
            s = open(os.path.join(nav, f), encoding='utf-8').read()
            s = re.sub(r'"@id/', '"@+id/', s)
            open(os.path.join(dst, 'xml', f), 'w', encoding='utf-8').write(s)
            graphs.append(f[:-4])
        shutil.rmtree(nav)
    for d, _, files in os.walk(dst):
        for f in files:
            if f.endswith('.xml'):
                p = os.path.join(d, f)
                s = open(p, encoding='utf-8').read()
                if '@navigation/' in s:
                    open(p, 'w', encoding='utf-8').write(s.replace('@navigation/', '@xml/'))
    return dst, graphs


def dedupe_values(res):
    """A value resource defined in two files of one values folder is kept once (the first, by file name)."""
    for d in sorted(os.listdir(res)):
        if not d.startswith('values'):
            continue
        seen = set()
        for f in sorted(os.listdir(os.path.join(res, d))):
            p = os.path.join(res, d, f)
            s = open(p, encoding='utf-8').read()
            def keep(m):
                tag, name = m.group(1), m.group(3)
                kind = {'item': re.search(r'type="([^"]+)"', m.group(0)), 'declare-styleable': None}.get(tag)
                key = (kind.group(1) if kind else tag, name)
                if key in seen:
                    print('prepare.py: %s/%s: %s %s defined again, left out' % (d, f, key[0], name))
                    return ''
                seen.add(key)
                return m.group(0)
            t = re.sub(r'<(string|color|dimen|style|integer|bool|item|string-array|integer-array|array|plurals|declare-styleable|attr)\b([^>]*?)name="([^"]+)"[^>]*?(/>|>.*?</\1>)',
                       keep, s, flags=re.S)
            if t != s:
                open(p, 'w', encoding='utf-8').write(t)


def read_rtxt(path):
    values = {}
    for line in open(path, encoding='utf-8'):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4:
            values[(parts[1], parts[2])] = (parts[0], parts[3])
    return values


def write_library_r(pkg, rtxt, app_values, out_dir):
    by_type = {}
    for line in open(rtxt, encoding='utf-8'):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in app_values:
            kind, value = app_values[(parts[1], parts[2])]
            by_type.setdefault(parts[1], []).append((kind, parts[2], value))
    path = os.path.join(out_dir, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as w:
        w.write('package %s;\n\npublic final class R {\n' % pkg)
        for t, fields in sorted(by_type.items()):
            w.write('  public static final class %s {\n' % t)
            for kind, name, value in fields:
                w.write('    public static %s %s = %s;\n' % (kind, name, value))
            w.write('  }\n')
        w.write('}\n')
    return path


def run_aapt(aars, compile_all):
    res, graphs = app_res_copy()
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    rtxt_dir = os.path.join(T, 'rtxt')
    os.makedirs(rtxt_dir, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', res]
    for out, _ in aars:
        if os.path.isdir(os.path.join(out, 'res')):
            cmd += ['-S', os.path.join(out, 'res')]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-J', gen, '--custom-package', APP, '--output-text-symbols', rtxt_dir,
            '-F', os.path.join(T, 'resources.ap_')]
    for _ in range(20):
        run = subprocess.run(cmd, stderr=subprocess.PIPE, text=True)
        sys.stderr.write(run.stderr)
        if run.returncode == 0:
            break
        # With compileAll (a look at everything while work is under way), resource files that fail
        # to link are dropped, with a note, so that the rest still makes R; a plain build stops.
        bad = set(re.findall(re.escape(res) + r'/[^:]+\.xml', run.stderr))
        if not compile_all or not bad:
            raise SystemExit('aapt failed')
        for b in bad:
            print('prepare.py: compileAll: dropped ' + os.path.relpath(b, res) + ', which does not link')
            os.remove(b)
    else:
        raise SystemExit('aapt failed')
    app_r = os.path.join(gen, *APP.split('.'), 'R.java')
    app_values = read_rtxt(os.path.join(rtxt_dir, 'R.txt'))
    # R.navigation mirrors the graphs' R.xml ids
    s = open(app_r, encoding='utf-8').read()
    nav = ''.join('        public static final int %s=%s;\n' % (g, app_values[('xml', g)][1]) for g in graphs if ('xml', g) in app_values)
    s = s[:s.rstrip().rfind('}')] + '    public static final class navigation {\n' + nav + '    }\n}\n'
    open(app_r, 'w', encoding='utf-8').write(s)
    sources = [app_r]
    done = {APP, 'androidx.cardview'}  # androidx.cardview.R is the first commit's own
    for out, pkg in aars:
        rtxt = os.path.join(out, 'R.txt')
        if pkg and pkg not in done and os.path.exists(rtxt):
            done.add(pkg)
            sources.append(write_library_r(pkg, rtxt, app_values, gen))
    subprocess.run(['javac', '-nowarn', '-source', '8', '-target', '8', '-d', os.path.join(T, 'classes')] + sources,
                   check=True, stderr=subprocess.DEVNULL)


def build_config(port):
    """BuildConfig: every base URL points at the backend stand-in on this machine, at the pom's backend.port."""
    base = 'http://127.0.0.1:%s/' % port
    urls = {'ULTRON_BASE_URL': base, 'GUARD_BASE_URL': base + 'guard/',
            'GOOGLE_MAPS_BASE_URL': base + 'maps/api/place/', 'GOOGLE_ROADS_BASE_URL': base + 'roads/',
            'VISION_BASE_URL': base + 'vision/'}
    path = os.path.join(T, 'src-main', *APP.split('.'), 'BuildConfig.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as w:
        w.write('package %s;\n\n/** Made by build/prepare.py. */\npublic final class BuildConfig {\n' % APP)
        w.write('  public static final boolean DEBUG = true;\n')
        w.write('  public static final String APPLICATION_ID = "%s";\n' % APP)
        w.write('  public static final String BUILD_TYPE = "debug";\n')
        w.write('  public static final String FLAVOR = "staging";\n')
        w.write('  public static final int VERSION_CODE = 1;\n')
        w.write('  public static final String VERSION_NAME = "1.0";\n')
        for k, v in urls.items():
            w.write('  public static final String %s = "%s";\n' % (k, v))
        w.write('}\n')


def robolectric_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as w:
        w.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
        w.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        w.write('android_merged_assets=%s\n' % os.path.join(ROOT, 'src/main/assets'))
        w.write('android_custom_package=%s\n' % APP)


def main():
    global T
    T = sys.argv[1]
    port = sys.argv[2]
    compile_all = sys.argv[3] == 'true'
    left_out = sys.argv[4].split() if len(sys.argv) > 4 else []
    copy_sources(compile_all, left_out)
    build_config(port)
    run_aapt(unpack_aars(), compile_all)
    robolectric_config()


if __name__ == '__main__':
    main()
