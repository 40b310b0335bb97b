package unnamed;

/**
 * One check answering whether something is available.
 */
public interface StateCheck {

  boolean isAvailable();

}
