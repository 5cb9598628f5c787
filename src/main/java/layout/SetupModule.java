package layout;

import java.util.List;

import app.algorithms.setup.SetupData;
import app.registry.Registry;

/** A module that registers setups in the {@link Registry} under its key. */
class SetupModule
{
	/** The key of the module: its class name. */
	protected final Object key = getClass( ).getName( );
	
	/** Registers the module's base setup under the resolved key. */
	protected void configure( )
	{
		register( Registry.resolve( key ), new SetupData( ) );
	}
	
	/** Adds the setup to the resolved key's entry of the registry. */
	protected void register( final List<SetupData> entry, final SetupData setup )
	{
		entry.add( setup );
	}
}
