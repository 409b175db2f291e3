package weather2.weathersystem.storm;

/** A sandstorm. */
public class WeatherObjectSandstorm extends WeatherObject {
}
