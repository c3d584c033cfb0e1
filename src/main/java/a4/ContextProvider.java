package a4;

// The type NamedContext declares it implements; no caller uses a member of it.
public interface ContextProvider { }
