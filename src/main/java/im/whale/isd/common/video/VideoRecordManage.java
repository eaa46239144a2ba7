/*
 * Turns a recorded raw video file, plus an optional audio file, into an MP4 with FFmpegKit, trims
 * it to the recording window and keeps each VideoRecord's status and file paths in step.
 * audioVideoMixture converts the video alone, trims it, then muxes audio as a separate step; if
 * conversion fails it falls back to a retry that muxes both in one command. The NoCache pair runs
 * that one-command path directly and changes the record only in memory. All instance methods are
 * synchronized on the singleton and FFmpegKit.execute blocks, so only one job runs at a time. The
 * batch methods select rows by the current uid and company ID.
 */
package im.whale.isd.common.video;

import android.util.Log;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.Session;
import com.tellalor.base.utils.FileIOUtils;
import com.tellalor.base.utils.FileUtil;

import im.whale.isd.common.DataCenter;
import im.whale.isd.db.Database;
import im.whale.isd.db.Transfer;
import im.whale.isd.db.VideoRecord;
import im.whale.p2p.FFmpegCmdTool;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 录像合成管理
 * 包括：音视频合成、视频裁剪
 */
public class VideoRecordManage {
    private static final String TAG = "VideoRecordManage";
    private static VideoRecordManage _instance;

    /**
     * The class lock is taken on every call, so two threads cannot each create their own instance.
     */
    public static VideoRecordManage getInstance() {
        synchronized (VideoRecordManage.class) {
            if (_instance == null) {
                _instance = new VideoRecordManage();
            }
            return _instance;
        }
    }


    /**
     * 视频合成
     */
    public synchronized boolean audioVideoMixture(VideoRecord videoRecord) {
        // A null record returns false before any status change or file work.
        if (videoRecord == null) return false;
        // Status 8 is written to the database before FFmpeg starts, so the row holds that value
        // while the blocking conversion runs.
        videoRecord.status = 8;
        Database.getInstance().getVideoRecordDao().update(videoRecord);

        // Removes any output already at the target path so the conversion writes a fresh file.
        File mixtureFile = new File(videoRecord.mixtureFilePath);
        if (mixtureFile.exists()) //删除合成后的文件
            mixtureFile.delete();

        //视频文件转MP4格式
        String command = FFmpegCmdTool.videoToMp4
                (videoRecord.videoFilePath, videoRecord.mixtureFilePath, videoRecord.avgFps);
        Session session = FFmpegKit.execute(command);
        Log.e(TAG, "视音频合成命令：" + command + "," + session.getReturnCode().getValue());
        // Only a zero return code counts as success; any other code goes to
        // audioVideoMixtureRetry, which starts over from the raw video file.
        if (session.getReturnCode().getValue() == 0) {
            videoRecord.status = 10;

            //=== 裁切视频，去掉关键帧前的数据
            String cutMyFilePath = String.format("%s/%s_record", FileUtil.getCommonPath("ISD_Record_Video"), UUID.randomUUID().toString()) + ".mp4";
            Session sessionCut = FFmpegKit.execute(FFmpegCmdTool.cutVideo(videoRecord.mixtureFilePath, videoRecord.recordStartTime - videoRecord.preIDRTime,
                    videoRecord.recordEndTime - videoRecord.recordStartTime, cutMyFilePath));
            File myFile = new File(cutMyFilePath);
            Log.e("=======","==2=="+session.getReturnCode().getValue()+",length="+myFile.length()+","+videoRecord.mixtureFilePath+"，"+cutMyFilePath);
            // The trim counts only if FFmpeg returned zero and the output is non-empty; otherwise
            // mixtureFilePath keeps the untrimmed MP4 and the record still ends with status 10.
            if (sessionCut.getReturnCode().getValue() == 0 && myFile.length() > 0) {
                FileIOUtils.deleteFile(videoRecord.mixtureFilePath);
                //合成音频
                //音频文件
                File audioFile = new File(videoRecord.audioFilePath);
                // Audio is muxed only when the audio file exists and has data; an absent or empty
                // file leaves the trimmed video as the result.
                if(audioFile.exists() && audioFile.length() > 0){
                    String audioMyFilePath = String.format("%s/%s_record", FileUtil.getCommonPath("ISD_Record_Video"), UUID.randomUUID().toString()) + ".mp4";
                    String audiocommand;
                    // audioType 2 selects mediaMux and any other value selects mediaMux2; both
                    // take the same inputs and frame rate.
                    if(videoRecord.audioType==2){
                        audiocommand= FFmpegCmdTool.mediaMux(cutMyFilePath, videoRecord.audioFilePath, audioMyFilePath,videoRecord.avgFps);
                    }else{
                        audiocommand= FFmpegCmdTool.mediaMux2(cutMyFilePath, videoRecord.audioFilePath, audioMyFilePath,videoRecord.avgFps);
                    }

                    Session audioSession = FFmpegKit.execute(audiocommand);
                    File audioMyFile = new File(audioMyFilePath);
                    // On success the muxed file becomes mixtureFilePath and the trimmed one is
                    // deleted; on failure the trimmed file stays as the result.
                    if (audioSession.getReturnCode().getValue() == 0 && audioMyFile.length() > 0) { //合成成功
                        videoRecord.mixtureFilePath = audioMyFilePath;
                        FileIOUtils.deleteFile(cutMyFilePath);
                    }else{
                        videoRecord.mixtureFilePath = cutMyFilePath;
                    }
                }else{
                    videoRecord.mixtureFilePath = cutMyFilePath;
                }
            }
            // The raw video is deleted once the first conversion has succeeded, whatever happened
            // in the trim or mux steps, and the record is then saved with its final path and
            // status 10.
            FileIOUtils.deleteFile(videoRecord.videoFilePath);//删除缓存文件
            long updateResult = Database.getInstance().getVideoRecordDao().update(videoRecord);
            Log.e(TAG, "视音频合成成功：" + videoRecord.mixtureFilePath + ",数据库更新状态：" + updateResult);
            // Returns true whenever the first conversion succeeded, even if trimming or muxing
            // fell back to an earlier file.
            return true;
        } else { //视音频合成失败
            //== 重试策略：采用缓存文件作为合成参数
            Log.e(TAG, "视音频合成失败");
            return audioVideoMixtureRetry(videoRecord);
        }
    }

    //视频+音频合成重试
    private synchronized boolean audioVideoMixtureRetry(VideoRecord videoRecord) {
        // Fallback that feeds the raw video and audio to FFmpeg in one command, writing to the
        // record's existing mixtureFilePath rather than to a new name.
        File audioFile = new File(videoRecord.audioFilePath);
        File mixtureFile = new File(videoRecord.mixtureFilePath);
        if (mixtureFile.exists())
            mixtureFile.delete();
        String command;
        // With usable audio, both streams are muxed in one command chosen by audioType; without
        // it, only the video is converted.
        if (audioFile.exists() && audioFile.length() > 0) { //音视频文件合并
            if(videoRecord.audioType==2){
                command = FFmpegCmdTool.mediaMux(videoRecord.videoFilePath, videoRecord.audioFilePath, videoRecord.mixtureFilePath,videoRecord.avgFps);
            }else{
                command = FFmpegCmdTool.mediaMux2(videoRecord.videoFilePath, videoRecord.audioFilePath, videoRecord.mixtureFilePath,videoRecord.avgFps);
            }

        } else { //视频文件转MP4格式
            command = FFmpegCmdTool.videoToMp4
                    (videoRecord.videoFilePath, videoRecord.mixtureFilePath, videoRecord.avgFps);
        }
        Log.e(TAG, "视音频合成命令：" + command);
        Session session = FFmpegKit.execute(command);
        if (session.getReturnCode().getValue() == 0) {

            videoRecord.status = 10;
            // The raw video is deleted before the trim; the trim reads the newly written
            // mixtureFilePath, not the raw file.
            FileIOUtils.deleteFile(videoRecord.videoFilePath);//删除缓存文件
            Log.e(TAG, "视音频合成重试成功：" + videoRecord.mixtureFilePath);

            //=== 裁切视频，去掉关键帧前的数据
            String cutMyFilePath = String.format("%s/%s_record", FileUtil.getCommonPath("ISD_Record_Video"), UUID.randomUUID().toString()) + ".mp4";
            Session sessionCut = FFmpegKit.execute(FFmpegCmdTool.cutVideo(videoRecord.mixtureFilePath, videoRecord.recordStartTime - videoRecord.preIDRTime,
                    videoRecord.recordEndTime - videoRecord.recordStartTime, cutMyFilePath));
            File myFile = new File(cutMyFilePath);
            Log.e("=======","==2=="+session.getReturnCode().getValue()+",length="+myFile.length()+","+videoRecord.mixtureFilePath+"，"+cutMyFilePath);
            // A failed or empty trim keeps the untrimmed output as mixtureFilePath.
            if (sessionCut.getReturnCode().getValue() == 0 && myFile.length() > 0) {
                FileIOUtils.deleteFile(videoRecord.mixtureFilePath);
                videoRecord.mixtureFilePath = cutMyFilePath;//改为裁切后的视频
            }
        } else {
            // Status 9 marks a failed retry, and the raw video file is kept in this case.
            videoRecord.status = 9;
            Log.e(TAG, "视音频合成重试失败");
        }
        // Saved on both outcomes, so after a retry the row holds 10 or 9; the boolean result is
        // true only for status 10.
        long updateResult = Database.getInstance().getVideoRecordDao().update(videoRecord);
        Log.e(TAG, "数据库更新状态：" + updateResult);
        return videoRecord.status == 10;
    }

    /**
     * Same one-command mux-then-trim flow as the retry, used here as the first attempt; it sets
     * status only in memory, so a caller that needs the row changed must save the record itself.
     */
    public synchronized boolean audioVideoMixtureNoCache(VideoRecord videoRecord) {
        if (videoRecord == null) return false;
        videoRecord.status = 8;
        File audioFile = new File(videoRecord.audioFilePath);
        File mixtureFile = new File(videoRecord.mixtureFilePath);
        if (mixtureFile.exists())
            mixtureFile.delete();

        String command;
        if (audioFile.exists() && audioFile.length() > 0) { //音视频文件合并
            if(videoRecord.audioType==2){
               command = FFmpegCmdTool.mediaMux(videoRecord.videoFilePath, videoRecord.audioFilePath, videoRecord.mixtureFilePath,videoRecord.avgFps);
            }else{
                command = FFmpegCmdTool.mediaMux2(videoRecord.videoFilePath, videoRecord.audioFilePath, videoRecord.mixtureFilePath,videoRecord.avgFps);
            }

        } else { //视频文件转MP4格式
            command = FFmpegCmdTool.videoToMp4
                    (videoRecord.videoFilePath, videoRecord.mixtureFilePath, videoRecord.avgFps);
        }

        Session session = FFmpegKit.execute(command);
        Log.e(TAG, "视音频合成命令：" + command + "," + session.getReturnCode().getValue());
        if (session.getReturnCode().getValue() == 0) {
            videoRecord.status = 10;
            FileIOUtils.deleteFile(videoRecord.videoFilePath);//删除缓存文件
            //=== 裁切视频，去掉关键帧前的数据
            String cutMyFilePath = String.format("%s/%s_record", FileUtil.getCommonPath("ISD_Record_Video"), UUID.randomUUID().toString()) + ".mp4";
            Session sessionCut = FFmpegKit.execute(FFmpegCmdTool.cutVideo(videoRecord.mixtureFilePath, videoRecord.recordStartTime - videoRecord.preIDRTime,
                    videoRecord.recordEndTime - videoRecord.recordStartTime, cutMyFilePath));
            File myFile = new File(cutMyFilePath);
            Log.e("=======","==2=="+session.getReturnCode().getValue()+",length="+myFile.length()+","+videoRecord.mixtureFilePath+"，"+cutMyFilePath);
            if (sessionCut.getReturnCode().getValue() == 0 && myFile.length() > 0) {
                FileIOUtils.deleteFile(videoRecord.mixtureFilePath);
                videoRecord.mixtureFilePath = cutMyFilePath;//改为裁切后的视频
            }

            Log.e(TAG, "视音频合成成功：" + videoRecord.mixtureFilePath);
            // Returns true once the conversion succeeds, regardless of the trim result.
            return true;
        } else {
            Log.e(TAG, "视音频合成失败");
            // On failure the same command choice runs once more in audioVideoMixtureRetryNoCache.
            return audioVideoMixtureRetryNoCache(videoRecord);
        }
    }

    /**
     * Repeats the NoCache command choice and trim, setting status 10 or 9 on the record without
     * writing it to the database.
     */
    private synchronized boolean audioVideoMixtureRetryNoCache(VideoRecord videoRecord) {
        File audioFile = new File(videoRecord.audioFilePath);
        File mixtureFile = new File(videoRecord.mixtureFilePath);
        if (mixtureFile.exists())
            mixtureFile.delete();
        String command;
        if (audioFile.exists() && audioFile.length() > 0) { //音视频文件合并
            if(videoRecord.audioType==2){
                command = FFmpegCmdTool.mediaMux(videoRecord.videoFilePath, videoRecord.audioFilePath, videoRecord.mixtureFilePath,videoRecord.avgFps);
            }else{
                command = FFmpegCmdTool.mediaMux2(videoRecord.videoFilePath, videoRecord.audioFilePath, videoRecord.mixtureFilePath,videoRecord.avgFps);
            }

        } else { //视频文件转MP4格式
            command = FFmpegCmdTool.videoToMp4(videoRecord.videoFilePath, videoRecord.mixtureFilePath, videoRecord.avgFps);
        }
        Log.e(TAG, "视音频合成命令：" + command);
        Session session = FFmpegKit.execute(command);
        if (session.getReturnCode().getValue() == 0) {
            videoRecord.status = 10;
            FileIOUtils.deleteFile(videoRecord.videoFilePath);//删除缓存文件
            Log.e(TAG, "视音频合成重试成功：" + videoRecord.mixtureFilePath);

            //=== 裁切视频，去掉关键帧前的数据
            String cutMyFilePath = String.format("%s/%s_record", FileUtil.getCommonPath("ISD_Record_Video"), UUID.randomUUID().toString()) + ".mp4";
            Session sessionCut = FFmpegKit.execute(FFmpegCmdTool.cutVideo(videoRecord.mixtureFilePath, videoRecord.recordStartTime - videoRecord.preIDRTime,
                    videoRecord.recordEndTime - videoRecord.recordStartTime, cutMyFilePath));
            File myFile = new File(cutMyFilePath);
            Log.e("=======","==2=="+session.getReturnCode().getValue()+",length="+myFile.length()+","+videoRecord.mixtureFilePath+"，"+cutMyFilePath);
            if (sessionCut.getReturnCode().getValue() == 0 && myFile.length() > 0) {
                FileIOUtils.deleteFile(videoRecord.mixtureFilePath);
                videoRecord.mixtureFilePath = cutMyFilePath;//改为裁切后的视频
            }
        } else {
            videoRecord.status = 9;
            Log.e(TAG, "视音频合成重试失败");
        }
        return videoRecord.status == 10;
    }

    /**
     * Loads the current user's and company's rows from getUnFinishDownloadFiles and saves each
     * with transferStatus set to 2; a null list does nothing.
     */
    public synchronized void dealUnFinishUploadVideoRecords(){
        List<Transfer> list = Database.getInstance().getTransferDao().getUnFinishDownloadFiles(DataCenter.getInstance().uid,DataCenter.getInstance().getCompanyID());
        if(list!=null){
            Log.e("VideoRecordManage","getUnFinishDownloadFiles"+list);
            for(Transfer t : list){
                t.transferStatus = 2;
                Database.getInstance().getTransferDao().update(t);
            }
        }
    }

    public synchronized void uploadFinishMixtureVideoRecord(){
        // Two passes: first mix every record from getFinishRecordVideoRecord, then queue uploads
        // for the records from getFinishMixtureVideoRecord.
        List<VideoRecord> downloadList = Database.getInstance().getVideoRecordDao().getFinishRecordVideoRecord(DataCenter.getInstance().uid,DataCenter.getInstance().getCompanyID());
        if(downloadList!=null){
            Log.e("VideoRecordManage","getFinishRecordVideoRecord"+downloadList);
            for(VideoRecord t : downloadList){
                // Calls back into this singleton while its lock is held; Java monitors are
                // reentrant, so the nested synchronized call does not block. audioVideoMixture
                // saves each record's result itself.
                boolean result = VideoRecordManage.getInstance().audioVideoMixture(t);
                Log.e("VideoRecordManage","audioVideoMixture=result="+result);
            }
        }
        // This query runs after the mixing loop, so it reads the statuses just written there.
        List<VideoRecord> list = Database.getInstance().getVideoRecordDao().getFinishMixtureVideoRecord(DataCenter.getInstance().uid,DataCenter.getInstance().getCompanyID());
        if(list!=null){
            Log.e("VideoRecordManage","getFinishMixtureVideoRecord"+list+",size="+list.size());
            for(VideoRecord t : list){
                // Each record gets a new TransferTask with a fresh taskId and is handed to
                // TransferManage.uploadVideo, while the callback and the other fields stay at
                // their defaults.
                TransferTask task = new TransferTask();
                task.videoRecord = t;
                TransferManage.getInstance().uploadVideo(task);
            }
        }
    }
}
