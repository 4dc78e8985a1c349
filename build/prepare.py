#!/usr/bin/env python3
"""Runs before Maven compiles: fetches the Android libraries of build/deps.txt (one
group:artifact:version:type[:test] line each, none transitive), unpacks their classes into
target/classes (test ones into target/test-classes), and has Debian's aapt make R for the app and
every library with resources, and the resource apk that Robolectric reads."""
import os, re, shutil, subprocess, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
T = os.path.abspath("target")
LIBS, LIBRES = T + "/libs", T + "/libres"


def run(cmd):
    """Runs a tool quietly; its output is shown only when it fails."""
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        print(r.stdout + "\n".join(l for l in r.stderr.split("\n") if "ResourceType W" not in l))
        raise SystemExit(f"prepare.py: {cmd[0]} failed")


def newer(out, *inputs):
    if not os.path.exists(out):
        return True
    t = os.path.getmtime(out)
    for i in inputs:
        for root, _, files in os.walk(i) if os.path.isdir(i) else [("", [], [i])]:
            if any(os.path.getmtime(os.path.join(root, f)) > t for f in files):
                return True
    return False


def fetch(deps):
    items = "".join(f"<artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                    f"<type>{e}</type></artifactItem>" for g, a, v, e, _ in deps)
    os.makedirs(LIBS, exist_ok=True)
    with open(T + "/deps-pom.xml", "w") as f:
        f.write("<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>deps</artifactId>"
                "<version>1</version><build><plugins><plugin><groupId>org.apache.maven.plugins</groupId>"
                "<artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version><configuration>"
                f"<outputDirectory>{LIBS}</outputDirectory><artifactItems>{items}</artifactItems>"
                "</configuration></plugin></plugins></build></project>")
    run(["mvn", "-q", "-B", "-f", T + "/deps-pom.xml", "dependency:copy"])


def unzip_classes(z, dest):
    for n in z.namelist():
        if n.endswith("/") or n.startswith("META-INF/versions/") or n.endswith("module-info.class") \
                or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", n):
            continue
        z.extract(n, dest)


def fix_values(text):
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", r'<item type="dimen" name="\1">\2</item>', text)
    text = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>", "", text)

    def styleable(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r"<attr\b[^>]*\bname=\"([^\"]+)\"", line)
            if a and a.group(1) in seen and line.strip().endswith("/>"):
                continue
            if a:
                seen.add(a.group(1))
                if a.group(1).startswith("android:"):
                    line = re.sub(r"\s+format=\"[^\"]*\"", "", line)
            out.append(line)
        return "\n".join(out)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)


def unpack(deps):
    """Copies each library's classes and its resources, rewritten for aapt v1; lists the res dirs (in
    deps order) and the packages that need an R in target/libres.txt."""
    macros, resdirs, packages = {}, [], []
    for i, (g, a, v, e, scope) in enumerate(deps):
        z = zipfile.ZipFile(f"{LIBS}/{a}-{v}.{e}")
        dest = T + ("/test-classes" if scope == "test" else "/classes")
        if e == "jar":
            unzip_classes(z, dest)
            continue
        for n in z.namelist():
            if n == "classes.jar" or re.match(r"libs/.*\.jar$", n):
                z.extract(n, f"{T}/aar/{a}")
                unzip_classes(zipfile.ZipFile(f"{T}/aar/{a}/{n}"), dest)
        res = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        if scope == "test" or not res:
            continue
        root = f"{LIBRES}/{i:02d}-{a}"
        ids = set()
        for n in res:
            q = re.search(r"-v(\d+)(/|-)", n.split("/")[1] + "/")
            if q and int(q.group(1)) >= 30:
                continue
            data = z.read(n)
            if n.endswith(".xml"):
                text = data.decode("utf-8")
                macros.update(re.findall(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", text))
                ids.update(re.findall(r"@\+id/(\w+)", text))
                data = text
            os.makedirs(os.path.dirname(f"{root}/{n}"), exist_ok=True)
            with open(f"{root}/{n}", "w" if isinstance(data, str) else "wb") as f:
                f.write(data)
        os.makedirs(f"{root}/res/values", exist_ok=True)
        with open(f"{root}/res/values/zz_ids.xml", "w") as f:
            f.write("<resources>" + "".join(f'<item type="id" name="{x}"/>' for x in sorted(ids)) + "</resources>")
        resdirs.append(root + "/res")
        if z.read("R.txt").strip():
            packages.append(re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode())
    for d in resdirs:
        for root, _, files in os.walk(d):
            for f in files:
                if f.endswith(".xml"):
                    p = os.path.join(root, f)
                    text = open(p, encoding="utf-8").read()
                    text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
                    if "/values" in root:
                        text = fix_values(text)
                    open(p, "w", encoding="utf-8").write(text)
    with open(T + "/libres.txt", "w") as f:
        f.write("\n".join(resdirs) + "\n=\n" + ":".join(packages))


def lstar():
    """A one-attribute package named android, so that androidx.core's android:lStar (API 31) links."""
    d = T + "/lstar"
    os.makedirs(d + "/res/values", exist_ok=True)
    open(d + "/AndroidManifest.xml", "w").write('<manifest package="android"/>')
    open(d + "/res/values/attrs.xml", "w").write(
        '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>')
    run(["aapt", "package", "-f", "-x", "-M", d + "/AndroidManifest.xml", "-S", d + "/res", "-I", FRAMEWORK,
         "-F", d + ".apk"])


def aapt():
    resdirs, packages = open(T + "/libres.txt").read().split("\n=\n")
    gen = T + "/r"
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-I", T + "/lstar.apk", "-S", "src/main/res"]
    for d in resdirs.split("\n"):
        cmd += ["-S", d]
    cmd += ["-A", "src/main/assets", "-J", gen, "--extra-packages", "app.res:com.valbelix.setting:" + packages,
            "-F", T + "/resources.ap_"]
    run(cmd)
    sources = []
    for root, _, files in os.walk(gen):
        for f in files:
            p = os.path.join(root, f)
            text = re.sub(r"/\*.*?\*/|//[^\n]*", "", open(p, encoding="utf-8").read(), flags=re.S)
            open(p, "w", encoding="utf-8").write(text)
            sources.append(p)
    run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", T + "/classes"] + sources)
    tools = T + "/test-classes/com/android/tools"
    os.makedirs(tools, exist_ok=True)
    with open(tools + "/test_config.properties", "w") as f:
        f.write(f"android_merged_manifest={os.path.abspath('src/main/AndroidManifest.xml')}\n"
                f"android_resource_apk={T}/resources.ap_\nandroid_custom_package=com.ralterix.bc\n")


def main():
    deps = [(l.split(":") + [""])[:5] for l in open("build/deps.txt").read().split()]
    if newer(T + "/libres.txt", "build/deps.txt", "build/prepare.py"):
        fetch(deps)
        unpack(deps)
    if newer(T + "/resources.ap_", T + "/libres.txt", "src/main/res", "src/main/assets", "src/main/AndroidManifest.xml"):
        lstar()
        aapt()


if __name__ == "__main__":
    main()
