/*
 * Runs the system Java compiler in processing-only mode over one in-memory interface source. A
 * throwaway annotation processor hands each root interface to DirectRetrofitCodeBuilder, passing
 * the output folder, the name plus "Impl", the package and the environment's messager, element and
 * type utilities. The test then reads the Kotlin file the builder wrote and checks its text for
 * the class header, the nested Retrofit interface, the copied annotations and the generated
 * methods.
 */
package com.im.whale.direct_retrofit_processor.processor;

import static org.junit.Assert.assertTrue;

import com.im.whale.base.direct_retrofit.BaseResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.tools.JavaCompiler;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import retrofit2.http.GET;

/**
 * For an API interface the builder writes its Impl: the private Retrofit interface with the
 * Retrofit annotations, observe, the handler setters and one method per call with a trailing
 * callback, on the direct-retrofit base.
 */
public class DirectRetrofitCodeBuilderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The only interface the compile sees; its GET path, Query name, parameter type and
     * BaseResponse return type are the exact strings the assertions below search for, so editing
     * one means editing the matching assertion.
     */
    private static final String SOURCE = "package demo;\n"
            + "import retrofit2.http.GET;\nimport retrofit2.http.Query;\n"
            + "import com.im.whale.base.direct_retrofit.BaseResponse;\n"
            + "public interface InfoApi {\n"
            + "    @GET(\"/info\") BaseResponse getInfo(@Query(\"client_id\") String clientId);\n}\n";

    @Test
    public void implIsWrittenForTheApi() throws Exception {
        File out = folder.newFolder("kapt");
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // The in-memory source imports Retrofit and the base response type, so the class path must
        // hold the locations of GET and BaseResponse or name resolution fails before the processor
        // runs.
        String classPath = String.join(File.pathSeparator, jarOf(GET.class), jarOf(BaseResponse.class));
        // With -proc:only the compiler runs processors but writes no class files, so the builder's
        // output is the only thing under out; the null writer, file manager and diagnostic
        // listener select the compiler's defaults.
        JavaCompiler.CompilationTask task = javac.getTask(null, null, null,
                Arrays.asList("-proc:only", "-classpath", classPath), null,
                Collections.singletonList(new SimpleJavaFileObject(URI.create("string:///demo/InfoApi.java"), SimpleJavaFileObject.Kind.SOURCE) {
                    @Override
                    public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                        return SOURCE;
                    }
                }));
        task.setProcessors(Collections.singletonList(new AbstractProcessor() {
            @Override
            public Set<String> getSupportedAnnotationTypes() {
                // Claiming "*" makes the compiler call process even though nothing in the source
                // is an annotation this processor names.
                return Collections.singleton("*");
            }

            @Override
            public SourceVersion getSupportedSourceVersion() {
                return SourceVersion.latestSupported();
            }

            @Override
            public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) {
                for (Element element : round.getRootElements()) {
                    // Only interfaces are handed to the builder; InfoApi becomes InfoApiImpl in
                    // package demo, the name the file read below depends on.
                    if (element.getKind() == ElementKind.INTERFACE) {
                        new DirectRetrofitCodeBuilder(out.getPath(), element.getSimpleName() + "Impl", "demo",
                                (TypeElement) element, processingEnv.getMessager(), processingEnv.getElementUtils(),
                                processingEnv.getTypeUtils()).buildFile();
                    }
                }
                // Returning false leaves the annotations unclaimed, so any other processor still
                // sees them.
                return false;
            }
        }));
        // call returns false when compilation reports an error, including one the builder raises
        // through the messager.
        assertTrue(task.call());

        // The builder is expected to write out/demo/InfoApiImpl.kt; if it is missing, reading
        // throws NoSuchFileException.
        String impl = new String(Files.readAllBytes(new File(out, "demo/InfoApiImpl.kt").toPath()), StandardCharsets.UTF_8);
        // Passing impl as the message prints the whole generated file on failure; the checks match
        // exact text, including the two-space indent and the newline after the header.
        assertTrue(impl, impl.contains("class InfoApiImpl : BaseDirectRetrofit {\n  private constructor()\n"));
        assertTrue(impl, impl.contains("private interface InfoApiRetrofit"));
        assertTrue(impl, impl.contains("@GET(value = \"/info\")"));
        assertTrue(impl, impl.contains("@Query(value = \"client_id\") clientId: String"));
        assertTrue(impl, impl.contains("fun observe(scope: CoroutineScope?): InfoApiImpl"));
        assertTrue(impl, impl.contains("fun getInfo(clientId: String, callback: (resp: BaseResponse) -> Unit)"));
        assertTrue(impl, impl.contains("call.enqueue(eventCallback)"));
    }

    private static String jarOf(Class<?> type) throws Exception {
        // Turns the class's code source, a jar or a classes directory, into a file path; going
        // through toURI decodes escaped characters such as spaces.
        return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }
}
