// Stand-in for app.source.Source, an invented name for the type of a library's shared default instance
// (app/state/DefaultsHolder.java reads CoroutineDefaults.instance as this type only to have that class initialised
// first). No caller uses a member.
package app.source;

public interface Source {
}
