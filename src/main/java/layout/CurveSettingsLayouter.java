package layout;

import app.algorithms.setup.SetupData;
import app.algorithms.setup.SetupMode;
import app.registry.Registry;

/** A module that registers an additional setup for its key. */
class CurveSettingsLayouter extends SetupModule
{
	/**
	 * Performs the base configuration and registers the setup.
	 */
	protected void configure( )
	{
		// The base configuration runs first; the extra setup is then registered under the resolved
		// key.
		super.configure( );
		final SetupData setup = new SetupData( );
		setup.setMode( SetupMode.STANDARD );
		setup.setValue( 1 );
		register( Registry.resolve( key ), setup );
	}
}
