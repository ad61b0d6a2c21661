// Android build step, run by gmavenplus in generate-sources (Maven itself knows no AAR):
//  1. unpacks every AAR dependency (classes.jar, libs/*.jar, res/, AndroidManifest.xml) under target/aars;
//  2. sets android.compile.cp / android.test.cp for kotlinc and javac, and writes target/aar-classpath.jar
//     (a manifest-only jar naming the AAR classes) for surefire;
//  3. runs Debian's aapt: R for the app, com.pelnevan.customer.common and each library package, and the
//     resource package target/resources.ap_ (with src/main/assets);
//  4. writes the merged manifest (with library activities, services, providers and application meta-data) and
//     Robolectric's com/android/tools/test_config.properties;
//  5. stages the sources in the build: src/main/java less the entries of build/out.txt, stubs/lib and R.
import java.nio.file.Files
import java.nio.file.Path
import java.util.jar.Attributes
import java.util.jar.JarOutputStream
import java.util.jar.Manifest
import java.util.zip.ZipFile

File base = project.basedir
File target = new File(project.build.directory)
File aars = new File(target, 'aars')
String sep = File.pathSeparator
String framework = '/usr/share/android-framework-res/framework-res.apk'

def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            if (e.directory) return
            String n = e.name
            if (!(n == 'classes.jar' || n == 'AndroidManifest.xml' || n.startsWith('libs/') || n.startsWith('res/'))) return
            File out = new File(dir, n)
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins -> out.withOutputStream { it << ins } }
        }
    }
}

// Resources that Debian's framework-res.apk (API 29) cannot link: folders for API 30 and newer,
// and the android:lStar attribute (API 31).
def sanitize = { File res ->
    res.eachDir { d ->
        def m = d.name =~ /-v(\d+)/
        if (m.find() && (m.group(1) as int) >= 30) { d.deleteDir(); return }
        d.eachFileMatch(~/.*\.xml/) { f ->
            String t = f.getText('UTF-8')
            String s = t.readLines().findAll { !it.contains('android:lStar') }.join('\n')
            // aapt1 wants <item type="id"> in values, no format on android: attributes, and each attribute
            // once in a styleable.
            s = s.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            s = s.replaceAll(/<attr format="[^"]*" name="android:/, '<attr name="android:')
            s = s.replaceAll(/(?s)<declare-styleable\b.*?<\/declare-styleable>/) { String block ->
                Set<String> seen = []
                block.readLines().findAll { line ->
                    def attr = line =~ /^\s*<attr name="([^"]+)"\s*\/>\s*$/
                    !attr.find() || seen.add(attr.group(1))
                }.join('\n')
            }
            if (s != t) f.setText(s, 'UTF-8')
        }
    }
}

List<File> mainJars = []
List<File> testJars = []
List<File> aarJars = []
List<File> resDirs = []
List<String> packages = []
List<String> activities = []
Map<String, Map> services = [:]
Map<String, Map> providers = [:]
Map<String, String> appMeta = [:]
// AARs whose POMs Maven cannot read come from maven-dependency-plugin's copy into target/extra-aars.
def copiedAars = (new File(target, 'extra-aars').listFiles() ?: []).findAll { it.name.endsWith('.aar') }.collect { f ->
    [type: 'aar', file: f, scope: 'compile', key: f.name - '.aar']
}
(project.artifacts.collect { [type: it.type, file: it.file, scope: it.scope, key: "${it.groupId}-${it.artifactId}-${it.version}"] } + copiedAars).each { a ->
    List<File> jars = []
    if (a.type == 'aar') {
        File dir = new File(aars, a.key)
        File done = new File(dir, '.done')
        if (!done.exists()) {
            dir.deleteDir()
            unzip(a.file, dir)
            File res = new File(dir, 'res')
            if (res.directory) sanitize(res)
            done.text = ''
        }
        File classes = new File(dir, 'classes.jar')
        if (classes.exists()) jars << classes
        File libs = new File(dir, 'libs')
        if (libs.directory) libs.eachFileMatch(~/.*\.jar/) { jars << it }
        aarJars.addAll(jars)
        File res = new File(dir, 'res')
        if (res.directory && res.list().length > 0) resDirs << res
        File manifest = new File(dir, 'AndroidManifest.xml')
        if (manifest.exists()) {
            String text = manifest.getText('UTF-8')
            def pkg = text =~ /package="([^"]+)"/
            if (pkg.find() && res.directory && res.list().length > 0) packages << pkg.group(1)
            (text =~ /(?s)<activity\b[^>]*?(?:\/>|[^\/]>.*?<\/activity>)/).each { activities << it.replace('${applicationId}', 'com.pelnevan.customer') }
            (text =~ /(?s)<service\b[^>]*?(?:\/>|[^\/]>.*?<\/service>)/).each { String s ->
                def name = s =~ /android:name="([^"]+)"/
                if (!name.find()) return
                String open = (s =~ /(?s)^<service\b[^>]*?(?=\/?>)/)[0]
                def entry = services.computeIfAbsent(name.group(1)) { [open: open, meta: new LinkedHashSet<String>()] }
                (s =~ /(?s)<meta-data\b[^>]*?\/>/).each { entry.meta << it.replace('${applicationId}', 'com.pelnevan.customer') }
            }
            // Providers (androidx.startup's InitializationProvider in many libraries) join the same way, their
            // meta-data by name; the application's own meta-data (com.google.android.gms.version) once by name.
            (text =~ /(?s)<provider\b[^>]*?(?:\/>|[^\/]>.*?<\/provider>)/).each { String s ->
                def name = s =~ /android:name="([^"]+)"/
                if (!name.find()) return
                String open = (s =~ /(?s)^<provider\b[^>]*?(?=\/?>)/)[0]
                def entry = providers.computeIfAbsent(name.group(1)) { [open: open, meta: new LinkedHashMap<String, String>()] }
                (s =~ /(?s)<meta-data\b[^>]*?\/>/).each { String m -> entry.meta.putIfAbsent((m =~ /android:name="([^"]+)"/)[0][1], m) }
            }
            String outside = text.replaceAll(/(?s)<(activity|activity-alias|service|provider|receiver)\b[^>]*?(?:\/>|[^\/]>.*?<\/\1>)/, '')
            (outside =~ /(?s)<meta-data\b[^>]*?\/>/).each { String m -> appMeta.putIfAbsent((m =~ /android:name="([^"]+)"/)[0][1], m) }
        }
    } else if (a.type == 'jar' && a.file != null) {
        jars << a.file
    }
    (a.scope == 'test' ? testJars : mainJars).addAll(jars)
}

File classesDir = new File(project.build.outputDirectory)
project.properties['android.compile.cp'] = mainJars.collect { it.absolutePath }.join(sep)
project.properties['android.test.cp'] = ([classesDir] + mainJars + testJars).collect { it.absolutePath }.join(sep)

// Surefire puts every jar dependency on the test class path itself; the AAR classes reach it here.
target.mkdirs()
Manifest mf = new Manifest()
mf.mainAttributes.put(Attributes.Name.MANIFEST_VERSION, '1.0')
mf.mainAttributes.put(Attributes.Name.CLASS_PATH, aarJars.collect { it.toURI().toString() }.join(' '))
new JarOutputStream(new FileOutputStream(new File(target, 'aar-classpath.jar')), mf).close()

// Merged manifest: the app's, with the library activities (e.g. ui-test-manifest's ComponentActivity),
// services, providers and application meta-data.
File appManifest = new File(base, 'src/main/AndroidManifest.xml')
File merged = new File(target, 'merged/AndroidManifest.xml')
merged.parentFile.mkdirs()
String app = appManifest.getText('UTF-8')
// A provider the app declares too (tools:node="merge") takes the libraries' meta-data, less the ones it marks
// tools:node="remove" (WorkManager's initializer: the app starts WorkManager itself with Koin's worker factory).
app = app.replaceAll(/(?s)<provider\b[^>]*?[^\/]>.*?<\/provider>/) { String block ->
    def lib = providers.remove((block =~ /android:name="([^"]+)"/)[0][1])
    if (lib == null) return block
    List<String> own = (block =~ /(?s)<meta-data\b[^>]*?\/>/).collect { it }
    Set<String> named = own.collect { (it =~ /android:name="([^"]+)"/)[0][1] } as Set
    List<String> kept = own.findAll { !it.contains('tools:node="remove"') } +
            lib.meta.findAll { n, m -> !named.contains(n) }.values()
    (block =~ /(?s)^<provider\b[^>]*?(?=>)/)[0] + '>\n' + kept.join('\n') + '\n</provider>'
}
// Same-named library services (Firebase's ComponentDiscoveryService) are one, with the meta-data of all.
String extra = (activities.unique() + services.collect { name, s ->
    s.open + '>\n' + s.meta.join('\n') + '\n</service>'
} + providers.collect { name, p ->
    p.open + '>\n' + p.meta.values().join('\n') + '\n</provider>'
} + appMeta.values()).findAll { act ->
    def name = act =~ /android:name="([^"]+)"/
    !(name.find() && app.contains("\"${name.group(1)}\""))
}.join('\n')
merged.setText(app.replace('</application>', extra + '\n    </application>').replaceAll(/\s+tools:\w+="[^"]*"/, '')
        .replace('${applicationId}', 'com.pelnevan.customer'), 'UTF-8')

// R and the resource package.
File rDir = new File(target, 'generated-sources/r')
rDir.deleteDir()
rDir.mkdirs()
File apk = new File(target, 'resources.ap_')
List<String> cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                    '-J', rDir.path, '-M', merged.path, '-I', framework, '-F', apk.path]
File appRes = new File(base, 'src/main/res')
if (appRes.directory) cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
File assets = new File(base, 'src/main/assets')
if (assets.directory) cmd += ['-A', assets.path]
cmd += ['--extra-packages', (['com.pelnevan.customer.common'] + packages).unique().join(':')]
Process p = cmd.execute()
StringBuffer out = new StringBuffer()
p.consumeProcessOutput(out, out)
if (p.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + out)

File testClasses = new File(project.build.testOutputDirectory, 'com/android/tools')
testClasses.mkdirs()
new File(testClasses, 'test_config.properties').text =
        "android_merged_manifest=${merged.absolutePath}\n" +
        "android_resource_apk=${apk.absolutePath}\n" +
        "android_custom_package=com.pelnevan.customer\n"

// Sources in the build: src/main/java less build/out.txt, the stand-ins in stubs/lib, and R.
File javaDir = new File(base, 'src/main/java')
List<String> outList = new File(base, 'build/out.txt').readLines()*.trim().findAll { it && !it.startsWith('#') }
        .collect { it.replaceAll('/+$', '') }
File staged = new File(target, 'staged-sources')
staged.deleteDir()
def link = { File root, File f ->
    Path rel = root.toPath().relativize(f.toPath())
    Path dest = staged.toPath().resolve(rel)
    Files.createDirectories(dest.parent)
    if (!Files.exists(dest)) Files.createSymbolicLink(dest, f.toPath().toAbsolutePath())
}
javaDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    String rel = javaDir.toPath().relativize(f.toPath()).toString()
    if ((rel.endsWith('.kt') || rel.endsWith('.java')) && !outList.any { rel == it || rel.startsWith(it + '/') }) link(javaDir, f)
}
File stubs = new File(base, 'stubs/lib')
if (stubs.directory) stubs.eachFileRecurse(groovy.io.FileType.FILES) { link(stubs, it) }
rDir.eachFileRecurse(groovy.io.FileType.FILES) { link(rDir, it) }
project.compileSourceRoots.clear()
project.addCompileSourceRoot(staged.path)
log.info("android.groovy: ${aarJars.size()} AAR jars, ${resDirs.size()} resource folders, sources staged in ${staged}")
