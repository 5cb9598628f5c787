package layout;

import app.algorithms.curve.CurveDescriptor;
import app.algorithms.curve.CurveRouter;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.NodeCursor;
import app.graph.NodeIntMap;
import app.options.Settings;
import graph.view.Flags;
import app.util.MapFactory;
import graph.view.GraphView;

/**
 * A layout stage that provides functionality to layout edge geometries using
 * the curved edge routing algorithm.
 */
public class CurveLayouter extends LayoutModule
{
	/** The name of this stage. */
	protected static final String ROUTING_STAGE_KEY = "CURVE_ROUTING_STAGE";
	
	/** The identifier for the option to select the scope of the curved edge routing. */
	protected static final String SCOPE_KEY = "SCOPE";
	/** The possible value for the scope of the curved edge routing. */
	protected static final String SCOPE_ALL_VALUE = "SCOPE_ALL_EDGES";
	/** The possible value for the scope of the curved edge routing. */
	protected static final String SCOPE_SELECTED_VALUE = "SCOPE_SELECTED_EDGES";
	/** The possible value for the scope of the curved edge routing. */
	protected static final String SCOPE_NODE_VALUE = "SCOPE_EDGES_AT_SELECTED_NODES";
	
	/** The identifier for the option to select the connection style. */
	protected static final String CONNECTION_STYLE_KEY = "CURVE_CONNECTION_STYLE";
	/** The possible value for the connection style. */
	protected static final String CONNECTION_STYLE_DEFAULT_VALUE = "CURVE_CONNECTION_STYLE_DEFAULT";
	/** The possible value for the connection style. */
	protected static final String CONNECTION_STYLE_ORGANIC_VALUE = "CURVE_CONNECTION_STYLE_ORGANIC";
	
	/** The identifier for the option that controls the symmetry of U-turns. */
	protected static final String U_TURN_SYMMETRY_KEY = "CURVE_U_TURN_SYMMETRY";

	/** The identifier for the option to control the consideration of node labels. */
	protected static final String CONSIDER_NODE_LABELS_KEY = "CONSIDER_NODE_LABELS";
	/** The identifier for the option to control the consideration of edge labels. */
	protected static final String CONSIDER_EDGE_LABELS_KEY = "CONSIDER_EDGE_LABELS";
	
	/**
	 * Instantiates a new curve layouter with default settings.
	 */
	public CurveLayouter()
	{
		// Marks this stage as edge routing only, so it computes edge paths from the existing node
		// placement.
		super( ROUTING_STAGE_KEY );
		setEdgeRoutingOnly( true );
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected void applyLayout( )
	{
		final CurveRouter cr = new CurveRouter( null );
		final Settings settings = getSettings( );
		applyCurveRouting( cr, settings );
		
		// The restore runs in finally so the selection data providers backed up in
		// applyCurveRouting are put back even when routing throws.
		try
		{
			runLayouter( cr );
		}
		finally
		{
			clearScopedEdges( cr, settings );
		}
	}

	/**
	 * Copies the settings onto the router: connection style, U-turn symmetry, label handling and
	 * scope. For the two selection scopes it backs up both selection providers before registering
	 * its own maps.
	 */
	private void applyCurveRouting( final CurveRouter cr, final Settings settings )
	{
		final boolean interrupt = Flags.enabled;
		final CurveDescriptor descriptor = cr.getDefaultDescriptor( );
		
		Object connectionStyleValue = settings.get( CONNECTION_STYLE_KEY ); 
		if( CONNECTION_STYLE_ORGANIC_VALUE.equals( connectionStyleValue ) )
		{
			descriptor.setSourceConnectionStyle( ( byte ) 1 );
			descriptor.setTargetConnectionStyle( ( byte ) 1 );
			if( interrupt )
			{
				descriptor.setSourceConnectionStyle( ( byte ) 0 );
				descriptor.setTargetConnectionStyle( ( byte ) 0 );
			}
		}
		else
		{
			descriptor.setSourceConnectionStyle( ( byte ) 0 );
			descriptor.setTargetConnectionStyle( ( byte ) 0 );
		}
		
		descriptor.setUTurnSymmetry( settings.getDouble( U_TURN_SYMMETRY_KEY ) );
		cr.setConsiderNodeLabels( settings.getBool( CONSIDER_NODE_LABELS_KEY ) );
		cr.setConsiderEdgeLabels( settings.getBool( CONSIDER_EDGE_LABELS_KEY ) );
		
		final Object scopeValue = settings.get( SCOPE_KEY ); 
		if( SCOPE_SELECTED_VALUE.equals( scopeValue ) || SCOPE_NODE_VALUE.equals( scopeValue ) )
		{
			GraphView graph = getGraph( );
			// Both keys are backed up for either selection scope because clearScopedEdges restores
			// both under the same condition.
			backupDataProvider( graph, cr.getSelectedEdgesKey( ) );
			backupDataProvider( graph, cr.getSelectedNodesKey( ) ); 
			
			if( SCOPE_SELECTED_VALUE.equals( scopeValue ) )
			{
				// Scope 2 routes only edges marked true in the map registered under the selected
				// edges key.
				cr.setScope( ( byte ) 2 );
				
				final EdgeMap map = MapFactory.createEdgeMap( );
				final EdgeCursor ec = graph.selectedEdges( );
				// the map is only registered if the cursor was traversed completely
				boolean edgesComplete = true;
				while( ec.ok( ) )
				{
					map.setBool( ec.edge( ), true );
					ec.next( );
					if( interrupt )
					{
						edgesComplete = false;
						break;
					}
				}
				if( edgesComplete )
				{
					graph.addDataProvider( cr.getSelectedEdgesKey( ), map );
				}
				if( !interrupt )
				{
					// Returning here keeps the node scope below from overriding the edge scope.
					return;
				}
			}
			
			cr.setScope( ( byte ) 4 );
			
			final NodeIntMap map = MapFactory.createNodeMap( );
			final NodeCursor nc = graph.selectedNodes( );
			// the map is only registered if the cursor was traversed completely
			boolean nodesComplete = true;
			while( nc.ok( ) )
			{
				map.setBool( nc.node( ), true );
				nc.next( );
				if( interrupt )
				{
					nodesComplete = false;
					break;
				}
			}
			if( nodesComplete )
			{
				graph.addDataProvider( cr.getSelectedNodesKey( ), map );
			}
			if( !interrupt )
			{
				return;
			}
		}
		
		// Reached for SCOPE_ALL_VALUE or any unrecognised value; scope 0 routes every edge.
		cr.setScope( ( byte ) 0 );
	}

	/**
	 * Must test exactly the same scope values as applyCurveRouting so that every backup gets
	 * exactly one restore.
	 */
	private void clearScopedEdges( final CurveRouter cr, final Settings settings )
	{
		final Object scopeValue = settings.get( SCOPE_KEY );
		if( SCOPE_SELECTED_VALUE.equals( scopeValue ) || SCOPE_NODE_VALUE.equals( scopeValue ) )
		{
			restoreDataProvider( getGraph( ), cr.getSelectedEdgesKey( ) );
			restoreDataProvider( getGraph( ), cr.getSelectedNodesKey( ) ); 
		}
	}
	
	protected Settings createSettings( )
	{
		final Settings settings = new Settings( getName( ) );
		
		// Index 0 makes routing all edges the default.
		settings.addEnum( SCOPE_KEY, new String[] { SCOPE_ALL_VALUE, SCOPE_SELECTED_VALUE, SCOPE_NODE_VALUE }, 0 );
		settings.addEnum( CONNECTION_STYLE_KEY, new String[] { CONNECTION_STYLE_DEFAULT_VALUE, CONNECTION_STYLE_ORGANIC_VALUE }, 0 );
		// Default 0 within the range 0 to 1.
		settings.addDoubleRange( U_TURN_SYMMETRY_KEY, 0.0d, 0.0d, 1.0d );
		settings.addBool( CONSIDER_NODE_LABELS_KEY, true );
		settings.addBool( CONSIDER_EDGE_LABELS_KEY, true );

		return settings;
	}
}
