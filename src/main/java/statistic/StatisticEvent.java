package statistic;

/**
 * Asks the main screen to send the open-app statistics.
 */
public class StatisticEvent {
}
