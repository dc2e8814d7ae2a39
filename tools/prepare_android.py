#!/usr/bin/env python3
"""Prepares what Maven can't: the Android libraries (AARs) and the app's linked resources.

Run from the project root before Maven (see README). It
1. copies the AARs of the pom's android-libs profile to target/android/aar,
2. unpacks them and merges every classes.jar (and libs/*.jar) into target/android/android-libs.jar,
   the one system-scope jar the pom puts on the class path,
3. writes target/android/stable-ids.txt from the id holder classes (app/resources2, app/resources,
   app/resources3, resources2/IdResources) so that each resource keeps the number the code holds,
4. compiles and links the libraries' and the app's resources with aapt2 against Debian's
   framework-res.apk into target/android/resources.apk (with src/main/assets), with R.java for the app and every library
   package in target/android/gen.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, "target", "android")
AAR_DIR = os.path.join(OUT, "aar")
UNPACK = os.path.join(OUT, "unpacked")
FLAT = os.path.join(OUT, "flat")
GEN = os.path.join(OUT, "gen")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "me.lanlavan.tarotnumerology"
HOLDERS = ["src/main/java/app/resources2/*.java", "src/main/java/app/resources/*.java",
           "src/main/java/app/resources3/*.java", "src/main/java/resources2/IdResources.java"]
TYPES = {0x02: "animator", 0x06: "color", 0x07: "dimen", 0x08: "drawable", 0x09: "id",
         0x0c: "layout", 0x0e: "menu", 0x10: "navigation", 0x13: "string", 0x14: "style", 0x16: "xml"}


def run(*cmd, **kw):
    subprocess.run(cmd, check=True, **kw)


def copy_aars():
    libs = os.path.join(OUT, "android-libs.jar")
    if not os.path.exists(libs):  # the pom's system dependency must exist for Maven to start
        zipfile.ZipFile(libs, "w").close()
    if not glob.glob(os.path.join(AAR_DIR, "*.aar")):
        run("mvn", "-q", "-B", "-Pandroid-libs", "dependency:copy-dependencies", "-DincludeTypes=aar",
            "-DoutputDirectory=" + AAR_DIR, cwd=ROOT)


def unpack():
    """Unpacks each AAR; returns [(name, res dir or None, package)]."""
    libs = []
    for aar in sorted(glob.glob(os.path.join(AAR_DIR, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(UNPACK, name)
        if not os.path.isdir(dest):
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
        manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(dest, "res")
        has_res = os.path.isdir(res) and any(os.scandir(res))
        libs.append((name, res if has_res else None, package))
    return libs


def merge_jars():
    target = os.path.join(OUT, "android-libs.jar")
    jars = sorted(glob.glob(os.path.join(UNPACK, "*", "classes.jar")) +
                  glob.glob(os.path.join(UNPACK, "*", "libs", "*.jar")))
    if os.path.getsize(target) > 100 and all(os.path.getmtime(j) <= os.path.getmtime(target) for j in jars + [__file__]):
        return
    seen = set()
    with zipfile.ZipFile(target + ".tmp", "w", zipfile.ZIP_DEFLATED) as out:
        for jar in jars:
            with zipfile.ZipFile(jar) as z:
                for entry in z.infolist():
                    # Kotlin finds a library's top-level functions (core-ktx's edit, ...) through
                    # its META-INF/*.kotlin_module, so those stay.
                    if entry.is_dir() or entry.filename in seen or (entry.filename.startswith("META-INF/")
                                                                    and not entry.filename.endswith(".kotlin_module")):
                        continue
                    seen.add(entry.filename)
                    out.writestr(entry, z.read(entry))
    os.replace(target + ".tmp", target)


def stable_ids():
    """One line per field of the holder classes: package:type/name = 0x7f......"""
    lines = {}
    for pattern in HOLDERS:
        for path in sorted(glob.glob(os.path.join(ROOT, pattern))):
            text = open(path, encoding="utf-8").read()
            for name, value in re.findall(r"public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", text):
                number = int(value, 0)
                kind = TYPES.get((number >> 16) & 0xff)
                if kind:
                    lines[f"{PACKAGE}:{kind}/{name}"] = f"0x{number:08x}"
    path = os.path.join(OUT, "stable-ids.txt")
    with open(path, "w") as f:
        f.writelines(f"{k} = {v}\n" for k, v in sorted(lines.items()))
    return path


def compile_res(name, res):
    flat = os.path.join(FLAT, name + ".zip")
    newest = max((os.path.getmtime(os.path.join(d, f)) for d, _, fs in os.walk(res) for f in fs + ["."]), default=0)
    newest = max(newest, os.path.getmtime(res))
    if not os.path.exists(flat) or os.path.getmtime(flat) < newest:
        if os.path.exists(flat):
            os.remove(flat)
        run("aapt2", "compile", "--dir", res, "-o", flat)
    return flat


def link(libs):
    os.makedirs(FLAT, exist_ok=True)
    lib_flats = [compile_res(name, res) for name, res, _ in libs if res]
    app_res = os.path.join(ROOT, "src", "main", "res")
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ["aapt2", "link", "-I", FRAMEWORK, "--manifest", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "--auto-add-overlay", "--stable-ids", stable_ids(), "--java", GEN,
           "--extra-packages", ":".join(sorted({p for _, _, p in libs if p != PACKAGE})),
           "-o", os.path.join(OUT, "resources.apk")]
    for flat in lib_flats:
        cmd += ["-R", flat]
    if os.path.isdir(app_res):
        cmd.append(compile_res("app", app_res))
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):  # Robolectric reads the assets from the linked apk
        cmd += ["-A", assets]
    run(*cmd)


def main():
    os.makedirs(OUT, exist_ok=True)
    copy_aars()
    libs = unpack()
    merge_jars()
    link(libs)
    print("prepare_android: resources.apk, R classes and android-libs.jar ready in target/android")


if __name__ == "__main__":
    sys.exit(main())
