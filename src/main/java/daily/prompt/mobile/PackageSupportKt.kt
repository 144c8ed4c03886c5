package daily.prompt.mobile

import skip.lib.Tuple2

/**
 * The first element of the tuple.
 */
internal val <E0, E1> Tuple2<E0, E1>.offset: E0
    get() = element0
