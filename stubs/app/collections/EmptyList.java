package app.collections;

import java.util.List;

/** Stand-in for kotlin.collections.EmptyList under an invented name: INSTANCE is the library's empty list. */
public final class EmptyList {
    public static final List INSTANCE = kotlin.collections.CollectionsKt.emptyList();
}
