package layout;

import java.util.HashMap;
import java.util.Map;

import app.graph.NodeCursor;
import app.graph.NodeIntMap;
import app.options.Settings;
import graph.view.GraphView;
import graph.view.Realizer;

/** Helpers shared by the layout modules. */
final class ModuleSupport
{
	private ModuleSupport( )
	{
	}
	
	/** Completes new settings: the enabled states of their items are brought in line with the constraints. */
	static Settings finishSettings( final Settings settings )
	{
		settings.changed( );
		return settings;
	}
	
	/**
	 * Gives each node a type number: nodes with the same fill colour, or with byColour false the
	 * same label text, get the same number, counted from 0 in the order of first appearance.
	 */
	static void assignNodeTypes( final GraphView graph, final NodeIntMap map, final boolean byColour )
	{
		final Map<Object, Integer> types = new HashMap<Object, Integer>( );
		for( NodeCursor nc = graph.nodes( ); nc.ok( ); nc.next( ) )
		{
			final Realizer realizer = graph.getRealizer( nc.node( ) );
			final Object feature = byColour ? realizer.getFillColor( ) : realizer.getLabelText( );
			map.setInt( nc.node( ), types.computeIfAbsent( feature, f -> types.size( ) ) );
		}
	}
}
