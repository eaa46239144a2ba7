package im.whale.p2p;

import android.util.Log;

import com.tellalor.XApp;
import com.tellalor.base.utils.FileIOUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ffmpeg参数工具类
 */
public class FFmpegCmdTool {

    /**
     * Methods returning String[] split the command on single spaces, so a path containing a space
     * would become separate arguments. Methods returning String leave splitting to the caller.
     */
    public static final int LAYOUT_HORIZONTAL = 1;//横向排列
    public static final int LAYOUT_VERTICAL = 2;//竖向排列

    /* 获取视频或者音频文件信息
    * @param inputPath 输入文件
    * @return
    */
    public static String getInfo(String inputPath){
        return String.format("-i %s", inputPath);
    }

    /**
     * 音频转换;支持mp3、acc、wma、flac、amr、ogg等音频之间的转换
     * @param inputPath 输入文件
     * @param ouputPath 输出文件
     * ffmpeg -i XXX.mp3 XXX.aac
     * @return
     */
    public static String[] transformAudio(String inputPath, String ouputPath) {
        String str = String.format("-i %s %s", inputPath, ouputPath);
        return str.split(" ");
    }

    /**
     * 音频裁剪
     *
     * @param inputPath 输入文件
     * @param startTime 开始时间
     * @param duration  截取时长
     * @param ouputPath 输出文件
     * @return
     */
    public static String[] cutAudio(String inputPath, int startTime, int duration, String ouputPath) {
        // Here -ss comes after -i, so ffmpeg decodes up to startTime and discards it instead of
        // seeking the input. Both values are whole seconds.
        String str = String.format("-i %s -ss %d -t %d %s", inputPath, startTime, duration, ouputPath);
        return str.split(" ");
    }

    /**
     * 音频拼接
     * @param inputPath1
     * @param inputPath2
     * @param ouputPath
     * @return
     */
    public static String[] concatAudio(String inputPath1, String inputPath2, String ouputPath) {
        //take care '|'
        String str = String.format("-i concat:%s|%s -acodec copy %s", inputPath1, inputPath2, ouputPath);
        // The concat protocol joins the two files byte-wise through '|', so a path containing '|'
        // or a space breaks the input.
        return str.split(" ");
    }

    /**
     * 音频混音
     * @param inputPath1
     * @param inputPath2
     * @param ouputPath
     * @return
     */
    public static String[] mixAudio(String inputPath1, String inputPath2, String ouputPath) {
        // duration=first trims the mix to the length of the first input.
        String str = String.format("-i %s -i %s -filter_complex amix=inputs=2:duration=first -strict -2 %s", inputPath1, inputPath2, ouputPath);
        return str.split(" ");
    }

    /**
     * 音视频合并，视频流和alaw音频流按指定帧率合并，视频流直接复制
     * @param videoPath
     * @param audioPath
     * @param ouputPath
     * @param fps
     * @return
     */
    public static String mediaMux(String videoPath, String audioPath, String ouputPath, int fps) {
        // Options before -i apply to that input. -r sets the frame rate of the raw video, and -f
        // alaw -ac 1 -ar 8000 describe the headerless audio file, which carries no format of its
        // own.
        String str = String.format("-r %s -i %s -f alaw -ac 1 -ar 8000 -i %s -c:v copy %s", fps+"", videoPath, audioPath, ouputPath);
        return str;
    }

    /**
     * ffmpeg 将.h264流转.mp4
     * @param videoPath
     * @param mp4PATH
     * @return
     */
    public static String videoToMp4(String videoPath, String mp4PATH, int fps) {
        // Raw .h264 has no timestamps, so -r before -i fixes the rate used to build them; e.g. fps
        // 15 spaces frames 1/15 s apart.
        String str = String.format("-r %s -i %s -c copy %s", fps+"", videoPath, mp4PATH);
        return str;
    }

    /**
     * 音视频合并，视频流和音频流按指定帧率合并，视频流直接复制
     * @param videoPath
     * @param audioPath
     * @param ouputPath
     * @param fps
     * @return
     */
    public static String mediaMux2(String videoPath, String audioPath, String ouputPath, int fps) {
        String str = String.format("-r %s -i %s -i %s -c:v copy %s", fps+"", videoPath, audioPath, ouputPath);
        return str;
    }

    /**
     * 分离音频流
     * @param videoPath
     * @param audioPath
     * @return
     */
    public static String[] extractAudio(String videoPath, String audioPath) {
        String str = String.format("-i %s -acodec copy -vn %s", videoPath, audioPath);
        return str.split(" ");
    }

    /**
     * 分离视频流
     * @param videoPath
     * @param outputPath
     * @return
     */
    public static String[] extractVideo(String videoPath, String outputPath) {
        String str = String.format("-i %s -vcodec copy -an %s", videoPath, outputPath);
        return str.split(" ");
    }

    /**
     * 视频转换为mp4，音视频流直接复制
     * @param inputPath
     * @param ouputPath
     * @return
     */
    public static String transformVideo(String inputPath, String ouputPath) {
        String str = String.format("-i %s -vcodec copy -acodec copy -f mp4 %s", inputPath, ouputPath);
        return str;
    }

    /**
     * rtsp转换拉流，不转码，使用tcp传输
     * @param inputPath
     * @param ouputPath
     * @return
     */
    public static String transformRtsp(String inputPath, String ouputPath) {
        String str = String.format("-rtsp_transport tcp -i %s -vcodec copy -acodec copy %s", inputPath, ouputPath);
        return str;
    }

    /**
     * 视频剪切
     * @param inputPath
     * @param startTime 开始时间
     * @param duration  截取时长
     * @param ouputPath
     * @return
     */
    public static String cutVideo(String inputPath, long startTime, long duration, String ouputPath) {
        Log.e("===cutVideo===", startTime+","+startTime+","+duration+","+duration);
        // -ss and -t sit before -i, so they apply to the input. Both values are passed through as
        // text with no unit conversion.
        String str = String.format("-ss %s -t %s -accurate_seek -i %s -codec copy %s", startTime+"", duration+"", inputPath,ouputPath);
        return str;
    }

    /**
     * 获取指定视频的帧并保存为图片
     * @param inputPath 源文件路径
     * @param format   输出尺寸(如352x240)
     * @param outPath   输出路径
     * @return
     */
    public static String[] screenShot(String inputPath,String format,String outPath) {//ffmpeg -i surf.avi -f image2 -t 0.001 -s 352x240 a.jpg
       // -t 0.001 stops after the first frame, so a single image is written.
       String str = String.format("-i %s -f image2 -t 0.001 -s %s %s", inputPath,format,outPath);
       return str.split(" ");
    }

    /**
     * 给视频添加水印，水印位于0:0坐标
     * @param inputPath 源文件路径
     * @param waterPath 水印路径
     * @param outPath   输出路径
     * @return
     */
    public static String[] addWaterMark(String inputPath,String waterPath,String outPath) {//ffmpeg -i test.mp4 -i iamge.jpg -filter_complex overlay=10:10 output.avi
        String str = String.format("-i %s -i %s -filter_complex overlay=0:0 %s", inputPath,waterPath,outPath);
        return str.split(" ");
    }

    /**
     * 视频生成GIF，尺寸320x240
     * @param inputPath 源文件路径
     * @param startTime 开始时间(单位:s)
     * @param duration  截取时间(单位:s)
     * @param outPath   输出路径
     * @return
     */
    public static String[] generateGif(String inputPath,int startTime,int duration,String outPath) {
        String str = String.format("-i %s -ss %d -t %d -s 320x240 -f gif %s",inputPath,startTime,duration,outPath);
        return str.split(" ");
    }

    /**
     * 视频录制
     * @param scale 缩放因子
     * @param duration 录制时长
     * @param outPath 输出路径
     * @return
     */
    public static String[] screenRecord(String scale,int duration,String outPath) {//ffmpeg -t 5 -f x11grab -vcodec mpeg4 -b 1000 -r 10 -g 300 -vd x11:0,0 -s 352x240 test.mpg
        String screenRecordCmd = String.format("-vcodec mpeg4 -b 1000 -r 10 -g 300 -vd x11:0,0 -s %s -t %d %s",
                scale, duration, outPath);
        Log.i("VideoHandleActivity", "screenRecordCmd="+screenRecordCmd);
        return screenRecordCmd.split(" ");
    }

    /**
     * 图集转视频
     * @param inPat 输入图片路径前缀
     * @param outPath　输出路径
     * @return
     */
    public static String[] pictureToVideo(String inPat, String outPath) {
        // With inPat "/a/" the input becomes "/a/img%d.jpg", numbered images read at one image per
        // second.
        String combineVideo = String.format("-f image2 -r 1 -i %simg#d.jpg -vcodec mpeg4 %s", inPat,outPath);
        // '#' 占位，格式化后再替换为 '%'
        combineVideo = combineVideo.replace("#", "%");
        Log.i("VideoHandleActivity", "combineVideo=" + combineVideo);
        return combineVideo.split(" ");
    }

    /**
     * 裸流数据的音频编码
     ffmpeg -f s16le -ar 16000 -ac 1 -i test.pcm  encodetest.mp3
     * @param inputPath 源pcm音频路径
     * @param outputPath 输出路径
     * @param inputSampleRateHz 编码采样频率
     * @param channelCount
     */
    public static String encodeAudio(String inputPath, String outputPath,int inputSampleRateHz,int channelCount) {
        // Raw PCM has no header, so -f s16le, -ar and -ac must match how the samples were
        // recorded; e.g. 16000 and 1 for 16 kHz mono.
        String str = String.format("-f s16le -ar %d -ac %d -i %s %s",inputSampleRateHz,channelCount,inputPath,outputPath);
        return str;
    }

    // 两个视频拼接，LAYOUT_VERTICAL 竖向(vstack)，其余横向(hstack)
    public static String multiVideo(String inputPath1, String inputPath2, String outPath, int layout) {
        String str;
        if(layout==LAYOUT_VERTICAL){
            // The replace runs on the template before formatting, so only the filter name changes
            // and paths containing "hstack" stay as given.
            str = String.format("-i %s -i %s -filter_complex hstack %s".replace("hstack", "vstack"), inputPath1, inputPath2, outPath);
        }else{
            str = String.format("-i %s -i %s -filter_complex hstack %s", inputPath1, inputPath2, outPath);
        }
        return str;
    }


    /**
     * 逆向播放视频ffmpeg -i Intro.mpg -filter_complex "[0:v]reverse[v];[0:a]areverse[a]" -map "[v]" -map "[a]" reversed_Intro.mpg
     * @param inputPath 输入文件路径
     * @param outputPath 输出文件路径
     * @return
     */
    public static String[] reverseVideo(String inputPath, String outputPath) {
        // Only the video stream is reversed and mapped, so the output has no audio.
        String reverseCmd = String.format("-i %s -filter_complex [0:v]reverse[v] -map [v] %s", inputPath, outputPath);
        return reverseCmd.split(" ");
    }

    /**
     * 视频去噪
     * @param inputPath 输入文件路径
     * @param outputPath 输出文件路径
     * @return
     * ffmpeg -i input.mp4 -nr 1000 output.mp4
     */
    public static String[] denoiseVideo(String inputPath, String outputPath) {
        String cmd = String.format("-i %s -nr 500 %s", inputPath, outputPath);
        return cmd.split(" ");
    }

    // 视频截取为图片序列，输出文件名为 jpegImgPath 加三位序号
    public static String[] videoToImage(String videoPath, int startTime, int duration, int fps, String jpegImgPath){
        // "%3d" is added to an argument, not to the format string, so String.format leaves it for
        // ffmpeg to number the files; e.g. "/x/f" becomes "/x/f%3d.jpg".
        jpegImgPath = jpegImgPath + "%3d.jpg";
        String videoToImageCmd = String.format(Locale.CHINESE, "-i %s -ss %s -t %s -r %s %s", videoPath,
                startTime, duration, fps, jpegImgPath);

        return videoToImageCmd.split(" ");
    }

    /**
     * 视频画中画信息，ffmpeg -i honer01.flv -i test03.mp4 -filter_complex "[1:v]setpts=PTS-STARTPTS, scale=320x240[pip];[0:v][pip]overlay=W-w-10:H-h-10" honer--.flv
     * @Param path1
     * @Param path2
     * @Param outpPath
     */
    public static String picInPicVideo(String path1, String path2, int width, int height, String outpPath) {
        // width and height go into overlay=x:y, so they set where the second input is placed, not
        // its size.
        String cmd = String.format("-i %s -i %s -filter_complex overlay=%d:%d %s", path1, path2 , width, height, outpPath);
        return cmd;
    }

    /**
     * ffmpeg -f alaw -i ${file} -c:a aac -b:a 64k ${outfile}
     * @param inputPath
     * @param outputPath
     * @return
     */
    public static String alawToMp3(String inputPath, String outputPath) {
          String str = String.format("-f alaw -i %s -c:a aac -b:a 64k %s", inputPath, outputPath);
          return str;
    }

    /**
     * H265转成h264，使用mediacodec硬解，libx264编码
     * @param inputPath
     * @param outPath
     * @return
     */
    public static String h265Toh264(String inputPath, String outPath) {
        // -map 0 carries every stream of the input; only the video codec is set here, to libx264.
        String str = String.format("-threads 2 -hwaccel mediacodec -i %s -map 0 -c:v libx264 %s", inputPath, outPath);
        return str;
    }

    /**
     * ffmpeg -f concat -safe 0  -i file.text -c copy  videos-merged.mp4
     * 核心就是file.text,每一行的内容写法：
     file '/path/file1.mp4'
     file '/path/file2.mp4'
     file '/path/file3.mp4'
     */
    public static String concatVideoList(String[] paths, String outPath) {

        StringBuilder stringBuilder = new StringBuilder();
        for (String path : paths) {
            // Each path is wrapped in single quotes, so a path containing a quote would break the
            // list.
            String str = String.format("file '%s' \n", path);
            stringBuilder.append(str);
        }

        // -safe 0 lets the list hold absolute paths. Every call rewrites the same tmp.txt in the
        // cache directory, so a command must run before the next call.
        String str = String.format("-f concat -safe 0  -i %s -c copy %s", XApp.app().getCacheDir() + File.separator + "tmp.txt", outPath);
        FileIOUtils.write(XApp.app().getCacheDir() + File.separator + "tmp.txt", stringBuilder.toString());
        return str;
    }

    private static long currentDateTime = -1L;
    /**
     * Formatting here uses the Asia/Shanghai zone whatever the device zone is.
     */
    private static final TimeZone TIMEZONE_SH = TimeZone.getTimeZone("Asia/Shanghai");

    private static final SimpleDateFormat getSimpleDateFormat() {
        // A fresh instance per call, since SimpleDateFormat keeps state and is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.setTimeZone(TIMEZONE_SH);
        return sdf;
    }

    private static long getCurrentDateTime() {
        // The first computed value is cached for the life of the process, so later calls return
        // that same midnight.
        if (currentDateTime > 0) {
            return currentDateTime;
        }

        long time;
        // Hours, minutes and seconds are zeroed in the device's default zone. Milliseconds are
        // then dropped by rounding down to whole seconds.
        Date date = new Date();//will use current ts
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        time = date.getTime();
        currentDateTime = time / 1000 * 1000;
        return currentDateTime;
    }

    /**
     * The pattern depends on size. Below one hour the hours are the literal "00", and below one
     * minute the minutes are too.
     */
    private static String getDurationPlaceholder(long duration) {
        SimpleDateFormat sdf = getSimpleDateFormat();
        String deltaPlaceholder;
        if(duration >= 1000 * 60 * 60 * 24){
            sdf.applyPattern("HH:mm:ss");
            deltaPlaceholder = sdf.format(duration);
        }else if(duration >= 1000 * 60 * 60){
            duration = duration + getCurrentDateTime();
            sdf.applyPattern("HH:mm:ss");
            deltaPlaceholder = sdf.format(duration);
        }else if(duration>= 1000 * 60 ){
            duration = duration + getCurrentDateTime();
            sdf.applyPattern("00:mm:ss");
            deltaPlaceholder = sdf.format(duration);
        }else{
            duration = duration + getCurrentDateTime();
            sdf.applyPattern("00:00:ss");
            deltaPlaceholder = sdf.format(duration);
        }
        return deltaPlaceholder;
    }
}
