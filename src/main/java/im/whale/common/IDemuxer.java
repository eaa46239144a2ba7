/*
 * Demuxer contract: createDemuxe returns a long, the same type as the demuxerId that inputDemuxer
 * takes.
 */
package im.whale.common;

public interface IDemuxer {

    public int getId();

    public long createDemuxe(int datasource);

    public long getMuxerId();

    public void inputDemuxer(long demuxerId , int dataType , byte[] data , int length);

    public void setDestroyDemuxe();

    public void destroyDemuxe();
}
