// Runs inside Maven (gmavenplus execute, phase generate-sources) after dependency resolution.
// 1) For every resolved AAR: unpack classes.jar, res/, R.txt, AndroidManifest.xml to target/aars/...,
//    then point the Maven artifact at classes.jar and give it an artifact handler with addedToClasspath=true,
//    so kotlinc, javac and surefire (which read project.compile/testClasspathElements) all see the classes.
// 2) aapt: R.java for the app package and every library package (same ids) + target/resources.ap_.
// 3) Robolectric: target/test-classes/com/android/tools/test_config.properties (what AGP writes).
// 4) Sources: target/src mirrors src/main/java and stubs/, less the files listed in build-support/excluded-sources.txt.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory

def manifestPackage = { File f -> DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).documentElement.getAttribute('package') }

def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aars')
def handler = new DefaultArtifactHandler('aar')
handler.extension = 'aar'; handler.language = 'java'; handler.addedToClasspath = true
def emptyJarDir = new File(aarRoot, 'empty'); emptyJarDir.mkdirs()

// AARs are built for aapt2; Debian's aapt is aapt(1) with framework-res.apk of API 29: rewrite the few constructs they do not know.
def normalizeForAapt1 = { File res ->
    if (!res.isDirectory()) return
    res.eachDirMatch(~/values.*/) { d ->
        d.eachFileMatch(~/.*\.xml/) { f ->
            def t = f.getText('UTF-8')
            def u = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                     .replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                     // framework-res.apk (API 29) has no android:lStar (API 31): drop the reference
                     .replaceAll(/\s*<attr name="android:lStar"\/>/, '')
            if (u != t) f.write(u, 'UTF-8')
        }
    }
}

def libRes = []; def libPkgs = new LinkedHashSet()
int n = 0
project.artifacts.findAll { it.type == 'aar' }.each { art ->
    def aar = art.file
    def out = new File(aarRoot, "${art.groupId}/${art.artifactId}-${art.version}")
    def stamp = new File(out, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < aar.lastModified()) {
        out.deleteDir(); out.mkdirs()
        new ZipFile(aar).withCloseable { z ->
            z.entries().each { e ->
                if (e.directory) return
                if (e.name in ['classes.jar', 'R.txt', 'AndroidManifest.xml'] || e.name.startsWith('res/') || e.name.startsWith('libs/')) {
                    def t = new File(out, e.name); t.parentFile.mkdirs()
                    t.withOutputStream { os -> os << z.getInputStream(e) }
                }
            }
        }
        normalizeForAapt1(new File(out, 'res'))
        stamp.text = aar.path
    }
    def classes = new File(out, 'classes.jar')
    def libs = new File(out, 'libs')
    if (libs.isDirectory()) {
        // an AAR may carry extra jars (emoji2: libs/repackaged.jar): merge all into one directory
        def merged = new File(out, 'classes-merged')
        if (!new File(merged, '.done').exists()) {
            merged.deleteDir(); merged.mkdirs()
            ([classes] + libs.listFiles().findAll { it.name.endsWith('.jar') }).findAll { it.exists() }.each { j ->
                new ZipFile(j).withCloseable { z -> z.entries().findAll { !it.directory }.each { e ->
                    def t = new File(merged, e.name); t.parentFile.mkdirs(); t.withOutputStream { os -> os << z.getInputStream(e) } } }
            }
            new File(merged, '.done').text = ''
        }
        art.file = merged
    } else {
        art.file = classes.exists() ? classes : emptyJarDir
    }
    art.artifactHandler = handler
    n++
    def res = new File(out, 'res')
    def rtxt = new File(out, 'R.txt')
    if ((res.isDirectory() && res.list().length > 0) || (rtxt.exists() && rtxt.length() > 0)) {
        def pkg = manifestPackage(new File(out, 'AndroidManifest.xml'))
        if (pkg) libPkgs << pkg
        if (res.isDirectory() && res.list().length > 0) libRes << res
    }
}
log.info("AARs on the class path: ${n}; with resources: ${libRes.size()}; R packages: ${libPkgs.size()}")

// ---- aapt ----
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appRes = new File(base, 'src/main/res')
def genDir = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')
def appPkg = manifestPackage(manifest)
libPkgs.remove(appPkg)
def inputs = [manifest] + (appRes.exists() ? appRes.listFiles().toList().collectMany { d -> d.listFiles()?.toList() ?: [] } : [])
boolean stale = !apk.exists() || inputs.any { it.lastModified() > apk.lastModified() } || new File(base, 'pom.xml').lastModified() > apk.lastModified()
if (stale) {
    genDir.deleteDir(); genDir.mkdirs()
    def cmd = [project.properties['aapt'] ?: 'aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', manifest.path, '-I', project.properties['android.framework.res'],
               '-J', genDir.path, '-F', apk.path]
    if (appRes.exists()) cmd += ['-S', appRes.path]
    libRes.each { cmd += ['-S', it.path] }
    if (libPkgs) cmd += ['--extra-packages', libPkgs.join(':')]
    log.info("aapt: " + cmd.collect { it.contains(' ') ? "'$it'" : it }.join(' ').take(600) + ' ...')
    def p = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
    def outText = p.inputStream.text
    if (p.waitFor() != 0) { log.error(outText); throw new RuntimeException("aapt failed (exit ${p.exitValue()})") }
    if (outText.trim()) log.debug(outText)
}
// the app keeps its own R.java with fixed ids (pinned by res/values/public.xml): drop aapt's copy
new File(genDir, appPkg.replace('.', '/') + '/R.java').delete()
project.addCompileSourceRoot(genDir.path)

// ---- sources less the excluded ones ----
def srcOut = new File(target, 'src')
srcOut.deleteDir(); srcOut.mkdirs()
def excluded = new File(base, 'build-support/excluded-sources.txt').readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
int copied = 0
['src/main/java', 'stubs'].each { root ->
    def dir = new File(base, root)
    if (!dir.isDirectory()) return
    dir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = dir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
        if ("${root}/${rel}".toString() in excluded) return
        def t = new File(srcOut, rel); t.parentFile.mkdirs(); t.bytes = f.bytes; copied++
    }
}
log.info("sources in the build: ${copied}; excluded: ${excluded.size()}")

// ---- Robolectric config (same keys the Android Gradle plugin writes) ----
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${manifest.absolutePath}
android_merged_resources=${appRes.absolutePath}
android_merged_assets=${new File(base, 'src/main/assets').absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPkg}
"""
