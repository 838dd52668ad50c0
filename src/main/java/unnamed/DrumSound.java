package unnamed;

/**
 * The pad sounds: one constant per asset {@code sounds/<NAME>.wav}, named
 * {@code <padName>_<soundId>}. The ordinal is the native voice index.
 */
public enum DrumSound {
    bass_drum_0, bass_drum_1, bass_drum_2,
    bass_drum2_0, bass_drum2_1, bass_drum2_2,
    snare_0, snare_1, snare_2,
    rimshot_0, rimshot_1, rimshot_2,
    hi_tom_0, hi_tom_1, hi_tom_2,
    mid_tom_0, mid_tom_1, mid_tom_2,
    low_tom_0, low_tom_1, low_tom_2,
    floor_tom_0, floor_tom_1, floor_tom_2,
    open_hh_0, open_hh_1, open_hh_2,
    close_hh_0, close_hh_1, close_hh_2,
    crash1_0, crash1_1, crash1_2,
    crash2_0, crash2_1, crash2_2,
    splash_0, splash_1, splash_2,
    ride_0, ride_1, ride_2,
    china_0, china_1, china_2,
    cowbell_0, cowbell_1, cowbell_2,
    tambourine_0, tambourine_1, tambourine_2,
    stick_0, stick_1, stick_2
}
