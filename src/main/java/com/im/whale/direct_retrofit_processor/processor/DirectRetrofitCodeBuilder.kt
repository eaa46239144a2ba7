/*
 * Writes one Kotlin source file per annotated interface into the kapt output folder, using
 * KotlinPoet to build a class that implements BaseDirectRetrofit. The class has a private
 * constructor and holds a private nested Retrofit interface that mirrors the source methods, with
 * each return type wrapped in Call. A companion observe(scope) factory and fluent setters for
 * baseUrl and error handlers return the class so calls can be chained. Each source method also
 * gets a callback-style method that enqueues the call and can serve or store a timestamped JSON
 * cache when it carries CommonCache. generate must call addRetrofitInterface before
 * generateImplMethod, because that step fills methodElementList and sets implRetrofitClassName.
 */
package com.im.whale.direct_retrofit_processor.processor

import com.squareup.kotlinpoet.AnnotationSpec
import com.squareup.kotlinpoet.ClassName
import com.squareup.kotlinpoet.CodeBlock
import com.squareup.kotlinpoet.FileSpec
import com.squareup.kotlinpoet.FunSpec
import com.squareup.kotlinpoet.KModifier
import com.squareup.kotlinpoet.LambdaTypeName
import com.squareup.kotlinpoet.ParameterSpec
import com.squareup.kotlinpoet.ParameterizedTypeName.Companion.parameterizedBy
import com.squareup.kotlinpoet.TypeName
import com.squareup.kotlinpoet.TypeSpec
import com.squareup.kotlinpoet.asTypeName
import com.squareup.kotlinpoet.joinToCode
import com.squareup.kotlinpoet.jvm.jvmStatic

import java.io.File
import java.util.concurrent.TimeUnit

import javax.annotation.processing.Messager
import javax.lang.model.element.AnnotationMirror
import javax.lang.model.element.AnnotationValue
import javax.lang.model.element.ExecutableElement
import javax.lang.model.element.TypeElement
import javax.lang.model.type.TypeMirror
import javax.lang.model.util.Elements
import javax.lang.model.util.Types
import javax.tools.Diagnostic

/**
 * DirectRetrofit生成类
 */
class DirectRetrofitCodeBuilder(kaptKotlinGeneratedDir: String, fileName: String,
                                targetPackageName: String, sourceElement: TypeElement,
                                mMessager: Messager, mElements: Elements, mTypeUtils: Types
) {
    /**
     * Only names of runtime types are built here, so the processor does not need those classes on
     * its own classpath; they are written into the generated code through %T.
     */
    private val baseDirectRetrofit = ClassName("com.im.whale.base.direct_retrofit", "BaseDirectRetrofit")
    private val call = ClassName("retrofit2", "Call")
    /**
     * Only its simpleName is used, to find the cache annotation on a source method.
     */
    private val commonCache = ClassName("com.im.whale.direct_retrofit_processor.annotation", "CommonCache")
    private val baseDirectRetrofitCallback = ClassName("com.im.whale.base.direct_retrofit", "BaseDirectRetrofitCallback")
    private val simpleApiExceptionHandler = ClassName("com.im.whale.base.direct_retrofit", "SimpleApiExceptionHandler")
    private val simpleNetExceptionHandler = ClassName("com.im.whale.base.direct_retrofit", "SimpleNetExceptionHandler")
    private val completeState = ClassName("com.im.whale.base.direct_retrofit", "CompleteState")
    private val system = ClassName("java.lang", "System")
    private val timeUnit = ClassName("java.util.concurrent", "TimeUnit")
    private val gson = ClassName("com.google.gson", "Gson")
    /**
     * Nullable so that the generated observe accepts a null scope; every generated callback then
     * runs through lifecycleScope?.launch, which skips the block when no scope was given.
     */
    private val coroutineScope = ClassName("kotlinx.coroutines", "CoroutineScope").copy(nullable = true)

    /**
     * The constructor arguments are copied into properties because the build steps below read them
     * after construction.
     */
    private val kaptKotlinGeneratedDir = kaptKotlinGeneratedDir
    private val fileName = fileName
    private val targetPackageName = targetPackageName
    val sourceElement = sourceElement
    /**
     * Filled by addRetrofitInterface in source order, then read by generateImplMethod, so both
     * build steps see the same method list.
     */
    val methodElementList = mutableListOf<ExecutableElement>()
    val mMessager = mMessager
    val mElements = mElements
    val mTypeUtils = mTypeUtils

    /**
     * Set in generate before any builder step runs; every step that emits a return type or a
     * constructor call reads it, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var implClassName: ClassName

    /**
     * Set by addRetrofitInterface, and generateMethod later reads it in the emitted create call.
     */
    lateinit var implRetrofitClassName: ClassName

    /**
     * Runs the whole build. FileSpec.writeTo places the file under package folders inside
     * kaptKotlinGeneratedDir.
     */
    fun buildFile() {
        generate(FileSpec.builder(targetPackageName, fileName)).build().writeTo(File(kaptKotlinGeneratedDir))
    }

    private fun generate(fileBuilder: FileSpec.Builder): FileSpec.Builder {

        // The callback bodies below write launch as plain text instead of a %M member, so the
        // import must be added by hand or the generated file would not compile.
        fileBuilder.addImport("kotlinx.coroutines", "launch")

        val typeBuilder = TypeSpec.classBuilder(fileName)
        implClassName = ClassName(targetPackageName, fileName)
        // The private constructor means callers outside the class can only get an instance through
        // the companion's observe.
        typeBuilder.addKdoc("DirectRetrofit生成类\n")
                .addKdoc("生成自 [%N][%T]", sourceElement.simpleName, sourceElement.asType())
                .addSuperinterface(baseDirectRetrofit)
                .addFunction(FunSpec.constructorBuilder()
                        .addModifiers(KModifier.PRIVATE)
                        .build())
        // Order matters: this step fills methodElementList and implRetrofitClassName, which the
        // later steps need.
        addRetrofitInterface(typeBuilder)
        addCompanion(typeBuilder)
        addConfigApi(typeBuilder)
        generateImplMethod(typeBuilder)
        fileBuilder.addType(typeBuilder.build())
        return fileBuilder
    }

    /**
     * The nested interface is what Retrofit's create receives. It copies each method's parameters
     * and the retrofit2.http annotations on both methods and parameters.
     */
    private fun addRetrofitInterface(typeBuilder: TypeSpec.Builder): TypeSpec.Builder {
        //通过接口类构建Retrofit接口类
        val interfaceBuilder = TypeSpec.interfaceBuilder(sourceElement.simpleName.toString() + "Retrofit")
        interfaceBuilder.addModifiers(KModifier.PRIVATE)
        // Every enclosed element is cast to a method, so the source interface may only hold
        // methods; any other member makes the cast throw ClassCastException.
        sourceElement.enclosedElements.forEach { enclosedElement ->
            enclosedElement as ExecutableElement
            methodElementList.add(enclosedElement)
            val functionBuilder = FunSpec.builder(enclosedElement.simpleName.toString())
            functionBuilder.addModifiers(KModifier.ABSTRACT)
            for (element in enclosedElement.parameters) {
                //生成注解
                val paramName = element.simpleName.toString()
                val paramType = asKotlinTypeName(element.asType())
                val parameterBuilder = ParameterSpec.builder(paramName, paramType)
                for (annotationMirror in element.annotationMirrors) {
                    // Only annotations from the retrofit2.http package are copied, so CommonCache
                    // and any other annotation stay off the Retrofit interface.
                    if (mElements.getPackageOf(annotationMirror.annotationType.asElement()).qualifiedName.toString() == "retrofit2.http") {
                        parameterBuilder.addAnnotation(copyAnnotation(annotationMirror))
                    }
                }
                functionBuilder.addParameter(parameterBuilder.build())
            }
            //生成返回值
            val returnType = ClassName("retrofit2","Call").parameterizedBy(ClassName("",asKotlinTypeName(enclosedElement.returnType).toString()))
            functionBuilder.returns(returnType)
            for (annotationMirror in enclosedElement.annotationMirrors) {
                if (mElements.getPackageOf(annotationMirror.annotationType.asElement()).qualifiedName.toString() == "retrofit2.http") {
                    functionBuilder.addAnnotation(copyAnnotation(annotationMirror))
                }
            }
            interfaceBuilder.addFunction(functionBuilder.build())
        }
        val interfaceSpec = interfaceBuilder.build()
        // The empty package makes the emitted name the bare simple name, such as
        // ApiServiceRetrofit for a source ApiService, which resolves to the nested interface
        // inside the generated class.
        implRetrofitClassName = ClassName("", sourceElement.simpleName.toString() + "Retrofit")
        //添加至最初始类
        typeBuilder.addType(interfaceSpec)
        return typeBuilder
    }

    private fun addCompanion(typeBuilder: TypeSpec.Builder): TypeSpec.Builder {
        val companionTypeBuilder = TypeSpec.companionObjectBuilder()
        companionTypeBuilder.addFunction(generateObserverFromCoroutineScope())
        typeBuilder.addType(companionTypeBuilder.build())
        return typeBuilder
    }

    /**
     * The three setters assign baseUrl, apiExceptionHandler and netExceptionHandler, which the
     * generated class does not declare itself, so they come through BaseDirectRetrofit. Each
     * setter returns this so it can be chained after observe.
     */
    private fun addConfigApi(typeBuilder: TypeSpec.Builder): TypeSpec.Builder {
        typeBuilder.addFunction(FunSpec.builder("baseUrl")
                .addParameter(ParameterSpec("baseUrl", String::class.asTypeName()))
                .addStatement("this.baseUrl = baseUrl")
                .addStatement("return this")
                .returns(implClassName)
                .build())

        // Adapts a plain (errmsg, errno) lambda into a SimpleApiExceptionHandler: the process
        // override is rendered to text and placed in the body of an anonymous object. Passing null
        // clears the handler, so onUnSuccess falls back to the default handler.
        typeBuilder.addFunction(FunSpec.builder("unSuccessHandler")
                .addParameter(
                        ParameterSpec.builder("apiExceptionHandler", LambdaTypeName.get(
                                null,
                                ParameterSpec("errmsg", String::class.asTypeName()),
                                ParameterSpec("errno", Int::class.asTypeName()),
                                returnType = Unit::class.asTypeName()).copy(nullable = true))
                                .build())
                .beginControlFlow("this.apiExceptionHandler = if (apiExceptionHandler == null) null else object: %T()", simpleApiExceptionHandler)
                .addCode(
                        FunSpec.builder("process")
                                .addModifiers(KModifier.OVERRIDE)
                                .addParameter("errmsg", String::class.asTypeName())
                                .addParameter("errno", Int::class.asTypeName())
                                .addStatement("apiExceptionHandler?.invoke(errmsg, errno)").build().toString().trimMargin()
                )
                .endControlFlow()
                .addStatement("return this")
                .returns(implClassName)
                .build())

        // The default argument means a call to netErrorHandler() with no argument restores
        // BaseDirectRetrofitCallback.defaultNetExceptionHandler.
        typeBuilder.addFunction(FunSpec.builder("netErrorHandler")
                .addParameter(
                        ParameterSpec.builder("netExceptionHandler", simpleNetExceptionHandler.copy(nullable = true))
                                .defaultValue("%T.defaultNetExceptionHandler", baseDirectRetrofitCallback)
                                .build())
                .addStatement("this.netExceptionHandler = netExceptionHandler")
                .addStatement("return this")
                .returns(implClassName)
                .build())

        return typeBuilder
    }

    //传入类构造器，再和其他的构造器拼到一起
    private fun generateImplMethod(typeBuilder: TypeSpec.Builder): TypeSpec.Builder {
        methodElementList.forEach { executableElement ->
            val funBuilder = generateMethod(executableElement)
            val funSpec = funBuilder.build()
            typeBuilder.addFunction(funSpec)
        }
        return typeBuilder
    }

    /**
     * The emitted method has the source method's parameters, without annotations, plus cacheKey
     * and isRefresh when cached, plus a trailing callback. It returns Unit and delivers the result
     * through that callback.
     */
    private fun generateMethod(executableElement: ExecutableElement): FunSpec.Builder {

        val funBuilder = FunSpec.builder(executableElement.simpleName.toString())
                .addKdoc((mElements.getDocComment(executableElement) ?: "") + "\n")
                .addKdoc("生成自 [%N][%T]", executableElement.simpleName, ClassName(targetPackageName, sourceElement.simpleName.toString() + "." + executableElement.simpleName))
                .returns(Unit::class.asTypeName())

        for (element in executableElement.parameters) {
            val paramName = element.simpleName.toString()
            val paramType = asKotlinTypeName(element.asType())
            val parameterBuilder = ParameterSpec.builder(paramName, paramType)
            funBuilder.addParameter(parameterBuilder.build())
        }

        val funCodeBuilder = CodeBlock.builder()
        // Each argument goes on its own line followed by a comma, so the emitted call reads, for
        // example, create(ApiServiceRetrofit::class.java, baseUrl).getUser(id, ).
        funCodeBuilder.addStatement("val call = create(%T::class.java, baseUrl).%N(", implRetrofitClassName, executableElement.simpleName)
        for (element in executableElement.parameters) {
            funCodeBuilder.addStatement("%N,", element.simpleName)
        }
        funCodeBuilder.addStatement(")")
        funBuilder.addCode(funCodeBuilder.build())


        //处理缓存
        var timeUnitName = TimeUnit.SECONDS.name
        // The annotation is matched by simple name only, so any annotation called CommonCache
        // counts, whatever its package.
        var commonCacheAnnotation: AnnotationMirror? = executableElement.annotationMirrors.find { mTypeUtils.asElement(it.annotationType).simpleName.toString() == commonCache.simpleName }
        var shouldCache = false
        if (commonCacheAnnotation != null) {
            //获取注解值
            var saveTime = 0L
            commonCacheAnnotation.elementValues.forEach { annotationValue ->
                when (annotationValue.key.simpleName.toString()) {
                    "saveTime" -> saveTime = annotationValue.value.value as Long
                    "timeUnit" -> timeUnitName = annotationValue.value.value.toString()
                }
            }

            // These parameters are added before callback, which is added last, so callers can
            // still use trailing lambda syntax.
            funBuilder.addParameter(
                    ParameterSpec.builder("cacheKey", String::class.asTypeName().copy(nullable = true))
                            .defaultValue("null")
                            .build()
            )
            funBuilder.addParameter(ParameterSpec
                    .builder("isRefresh", Boolean::class.asTypeName())
                    .defaultValue("false")
                    .build()
            )
            funBuilder.addStatement("val gson = %T()", gson)
            funBuilder.addStatement("var realCacheKey = cacheKey ?: call.request().url().toString()")
            funBuilder.beginControlFlow("if(cacheKey == null)")
            executableElement.parameters.forEach { element ->
                funBuilder.addStatement("realCacheKey += \"&\${gson.toJson(%N)}\"", element.simpleName)
            }
            funBuilder.endControlFlow()
            // Stored values have the form timestamp + CACHE_SEPARATOR + JSON, as written by
            // onSuccess below. The first piece is read as epoch milliseconds and the second as the
            // body.
            funBuilder.addStatement("val data: %T = getMMapCache(realCacheKey)", String::class.asTypeName().copy(nullable = true))
            funBuilder.beginControlFlow("data?.let")
            funBuilder.addStatement("val dataList = it.split(CACHE_SEPARATOR)")
            funBuilder.addStatement("val timeStamp: %T = dataList[0].toLong()", Long::class.asTypeName())
            funBuilder.addStatement("val jsonStr = dataList[1]\n")
            // saveTime and the unit name are written into the generated code as literals. For
            // example, saveTime 5 with MINUTES gives 300000 ms, so an entry 120000 ms old is
            // served unless isRefresh is true.
            funBuilder.beginControlFlow("if(%T.currentTimeMillis() - timeStamp < %T.$timeUnitName.toMillis($saveTime) && !isRefresh)", system, timeUnit)
            // The anonymous TypeToken subclass keeps generic arguments at runtime, so a type such
            // as List<User> is rebuilt with the correct element type.
            funBuilder.addStatement("val resp: %T = gson.fromJson(jsonStr, object : %T<%T>() {}.type)", asKotlinTypeName(executableElement.returnType), ClassName("com.google.gson.reflect", "TypeToken"), asKotlinTypeName(executableElement.returnType))
            // A cache hit calls the callback directly on the caller's thread and returns before
            // enqueue, so onStart and onComplete do not run.
            funBuilder.addStatement("callback.invoke(resp)")
            funBuilder.addStatement("return")
            funBuilder.endControlFlow()
            funBuilder.endControlFlow()
            shouldCache = true
        }

        funBuilder.addParameter(
                ParameterSpec.builder("callback"
                        , LambdaTypeName.get(
                        null,
                        ParameterSpec("resp", asKotlinTypeName(executableElement.returnType)),
                        returnType = Unit::class.asTypeName())).build()
        )

        val baseDirectRetrofitCallbackBuilder = CodeBlock.builder()

        // realCacheKey and gson are locals of the emitted method, and the anonymous object below
        // captures them.
        baseDirectRetrofitCallbackBuilder.beginControlFlow("val eventCallback = object: %T<%T>()", baseDirectRetrofitCallback, executableElement.returnType)

        val onSuccessBuilder = FunSpec.builder("onSuccess").addModifiers(KModifier.OVERRIDE).addParameter(ParameterSpec("call", call.parameterizedBy(asKotlinTypeName(executableElement.returnType)))).addParameter(ParameterSpec("response", asKotlinTypeName(executableElement.returnType)))
        // The cache write is emitted only when the locals it uses exist, which is the CommonCache
        // case.
        if (shouldCache) {
            onSuccessBuilder.addStatement("setMMapCache(realCacheKey, \"\${%T.currentTimeMillis()}\$CACHE_SEPARATOR\${gson.toJson(response)}\")", system)
        }
        // Delivery goes through the scope while onComplete is outside launch, so onComplete can
        // run before the callback; with a null scope only onComplete runs.
        onSuccessBuilder.beginControlFlow("lifecycleScope?.launch")
                .addStatement("callback.invoke(response)")
                .endControlFlow()
                .addStatement("onComplete()", completeState)
        // Each override is built as a FunSpec, rendered to text and added as a statement, which
        // places it as a member of the anonymous callback object.
        baseDirectRetrofitCallbackBuilder.addStatement(onSuccessBuilder.build().toString().trimMargin())

        // Handles an API-level failure carrying errmsg and errno; when apiExceptionHandler is null
        // the elvis falls through to defaultApiExceptionHandler.
        baseDirectRetrofitCallbackBuilder.addStatement(
                FunSpec.builder("onUnSuccess").addModifiers(KModifier.OVERRIDE)
                        .addParameter(ParameterSpec("call", call.parameterizedBy(asKotlinTypeName(executableElement.returnType))))
                        .addParameter("errmsg", String::class.asTypeName())
                        .addParameter("errno", Int::class.asTypeName())
                        .beginControlFlow("lifecycleScope?.launch")
                        .addStatement("apiExceptionHandler?.process(errmsg, errno)?: defaultApiExceptionHandler.process(errmsg, errno)")
                        .endControlFlow()
                        .addStatement("onComplete()", completeState)
                        .build().toString().trimMargin())

        // Handles a transport or HTTP failure with the error body and status code, using the same
        // fallback pattern with the net handlers.
        baseDirectRetrofitCallbackBuilder.addStatement(
                FunSpec.builder("onFail").addModifiers(KModifier.OVERRIDE)
                        .addParameter(ParameterSpec("call", call.parameterizedBy(asKotlinTypeName(executableElement.returnType))))
                        .addParameter("errBody", String::class.asTypeName())
                        .addParameter("httpCode", Int::class.asTypeName())
                        .beginControlFlow("lifecycleScope?.launch")
                        .addStatement("netExceptionHandler?.process(errBody, httpCode)?: defaultNetExceptionHandler.process(errBody, httpCode)")
                        .endControlFlow()
                        .addStatement("onComplete()", completeState)
                        .build().toString().trimMargin()
        )

        baseDirectRetrofitCallbackBuilder.endControlFlow()

        // onStart is emitted after enqueue, so it runs once the request has been queued.
        funBuilder.addCode(baseDirectRetrofitCallbackBuilder.build())
                .addStatement("call.enqueue(eventCallback)")
                .addStatement("onStart()")


        return funBuilder
    }

    //构造 observe(scope: CoroutineScope?)
    private fun generateObserverFromCoroutineScope(): FunSpec {
        val funBuilder = FunSpec.builder("observe")

        funBuilder.jvmStatic()
                .addParameter("scope", coroutineScope)
                .addStatement("val impl = %T()", implClassName)
                .addStatement("impl.lifecycleScope = scope")
                .addStatement("return impl")
                .returns(implClassName)

        return funBuilder.build()
    }

    private fun copyAnnotation(annotationMirror: AnnotationMirror): AnnotationSpec {
        val annotationPackageName = mElements.getPackageOf(annotationMirror.annotationType.asElement()).qualifiedName.toString()
        val annotationSimpleName = annotationMirror.annotationType.asElement().simpleName.toString()
        val realAnnotationClassName = ClassName(annotationPackageName, annotationSimpleName)
        val annotationBuilder = AnnotationSpec.builder(realAnnotationClassName)
        annotationMirror.elementValues.forEach { entry ->
            annotationBuilder.addMember("${entry.key.simpleName} = %L", annotationValueCode(entry.value.value))
        }
        return annotationBuilder.build()
    }

    private fun annotationValueCode(value: Any?): CodeBlock = when (value) {
        is String -> CodeBlock.of("%S", value)
        is List<*> -> value.map { annotationValueCode((it as AnnotationValue).value) }.joinToCode(prefix = "arrayOf(", suffix = ")")
        else -> CodeBlock.of("%L", value)
    }

    /**
     * asTypeName maps Java mirrors to Java class names, so java.lang.String and boxed
     * java.lang.Integer are switched to kotlin.String and kotlin.Int. All other types pass through
     * unchanged.
     */
    private fun asKotlinTypeName(mirrorType: TypeMirror): TypeName {
        val className = mirrorType.asTypeName()
        return when (className) {
            String::class.java.asTypeName() -> String::class.asTypeName()
            Int::class.javaObjectType.asTypeName() -> Int::class.asTypeName()
            else -> mirrorType.asTypeName()
        }
    }

    /**
     * Reports at NOTE level through the annotation processing Messager, which shows in the build
     * output without failing the build.
     */
    private fun printMessage(msg: String) {
        mMessager.printMessage(Diagnostic.Kind.NOTE, msg)
    }

}
