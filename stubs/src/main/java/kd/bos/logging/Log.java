// Stand-in for the host platform's Log, not the real one: {} placeholders, as SLF4J has them.
package kd.bos.logging;

public interface Log {

    void info(String message, Object... args);

    void error(String message, Object... args);
}
