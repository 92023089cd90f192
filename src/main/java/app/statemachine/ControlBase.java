package app.statemachine;

/**
 * Common base of the state machine contexts: Connection, DriverImpl and the machines an Endpoint
 * hands out. Each context keeps its own current state and switches it itself.
 */
public abstract class ControlBase
{
}
