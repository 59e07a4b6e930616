/*
 * Stand-in for TourGuide (tourguide.tourguide), which no registry serves: the pointer drawn on
 * the target (the app passes none).
 */
package tourguide.tourguide;

public class Pointer {
}
