package unnamed;

/**
 * Callbacks for playback, progress and selection changes. Implementers must supply every method
 * because none has a default.
 */
public interface RedemptionReadyListener
{
    public void onBufferUpdate( int bufferPercentage );

    public void onTitleChanged( String title );

    public void onTrackChanged(int currentTrack, String trackTitle, int totalDuration );

    public void onProgressChanged( int progress );

    public void onPlayingChanged( boolean isPlaying );

    public void onErrorMessage( String errorMessage );

    public void onStatusChanged( String message );

    public void onItemSelected( String itemTitle, int sectionProgress );
}
