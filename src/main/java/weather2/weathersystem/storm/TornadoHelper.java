package weather2.weathersystem.storm;

/** The tornado funnel of a storm. */
public class TornadoHelper {

    private final StormObject storm;

    public TornadoHelper(StormObject storm) {
        this.storm = storm;
    }

    /** width of the funnel's base in blocks: 5 at stage 0, then 10 + 8 per stage, times the shape factor */
    public double getTornadoBaseSize() {
        int stage = Math.max(0, TornadoWind.getEFStage(storm));
        return (stage == 0 ? 5 : 10 + 8 * stage) * TornadoWind.tornadoShapeFactor(storm);
    }
}
