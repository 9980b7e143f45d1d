package collection;

import java.util.HashMap;

/**
 * The lookup table behind the SDK's constant maps (units by symbol, colours by code). It is used
 * raw, holding String, Integer and Units values under String and Integer keys.
 */
@SuppressWarnings("rawtypes")
public class StringFormatter extends HashMap {
}
