// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): the player type its listeners are told about, with the info codes used.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    /** The first frame has been drawn. */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    /** Playback has resumed after buffering. */
    int MEDIA_INFO_BUFFERING_END = 702;

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer player, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer player, int what, int extra);
    }
}
