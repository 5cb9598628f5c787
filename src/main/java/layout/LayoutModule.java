package layout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.geometry.Point;
import app.graph.DataProvider;
import app.graph.NodeCursor;
import app.layout.LayoutBase;
import app.layout.NodeBox;
import app.options.Settings;
import graph.view.GraphView;
import graph.view.ViewContext;

/**
 * A layout stage with a registered name and settings, run on a graph by {@link #start(GraphView)}.
 */
public abstract class LayoutModule
{
	private final String name;
	private final Map<Object, DataProvider> backups = new HashMap<Object, DataProvider>( );
	private Settings settings;
	private GraphView graph;
	private boolean edgeRoutingOnly;
	
	/** Creates the module with its registered name. */
	public LayoutModule( final String name )
	{
		this.name = name;
	}
	
	public String getName( )
	{
		return name;
	}
	
	/** Returns the settings, created by {@link #createSettings()} on first use. */
	public Settings getSettings( )
	{
		if( settings == null )
		{
			settings = createSettings( );
		}
		return settings;
	}
	
	/** Creates the settings of the module. */
	protected abstract Settings createSettings( );
	
	/** Lays out the graph given to {@link #start(GraphView)} with the current settings. */
	protected abstract void applyLayout( );
	
	/** Lays out the graph with the current settings and updates the views that show it. */
	public void start( final GraphView graph )
	{
		this.graph = graph;
		applyLayout( );
		graph.updateViews( );
	}
	
	/** The graph being laid out. */
	public GraphView getGraph( )
	{
		return graph;
	}
	
	/** The first view that shows the graph, or null when none does. */
	public ViewContext getView( )
	{
		final List<ViewContext> contexts = graph.getViewContexts( );
		return contexts.isEmpty( ) ? null : contexts.get( 0 );
	}
	
	/** Marks the module as one that only routes edges: node positions stay as they were. */
	public void setEdgeRoutingOnly( final boolean edgeRoutingOnly )
	{
		this.edgeRoutingOnly = edgeRoutingOnly;
	}
	
	/** Runs the layouter on the graph if it can lay it out. */
	protected void runLayouter( final LayoutBase layouter )
	{
		if( !layouter.canLayout( graph ) )
		{
			return;
		}
		final Map<NodeBox, Point> places = new HashMap<NodeBox, Point>( );
		for( NodeCursor nc = graph.nodes( ); edgeRoutingOnly && nc.ok( ); nc.next( ) )
		{
			final NodeBox box = graph.getNodeBox( nc.node( ) );
			places.put( box, new Point( box.getX( ), box.getY( ) ) );
		}
		layouter.doLayout( graph );
		places.forEach( ( box, p ) -> box.setLocation( p.x, p.y ) );
	}
	
	/** Keeps the provider registered under the key (or that there is none) for {@link #restoreDataProvider}. */
	protected void backupDataProvider( final GraphView graph, final Object key )
	{
		backups.put( key, graph.getDataProvider( key ) );
	}
	
	/** Puts back the provider backed up under the key, or removes the key if there was none. */
	protected void restoreDataProvider( final GraphView graph, final Object key )
	{
		final DataProvider provider = backups.remove( key );
		if( provider == null )
		{
			graph.removeDataProvider( key );
		}
		else
		{
			graph.addDataProvider( key, provider );
		}
	}
}
